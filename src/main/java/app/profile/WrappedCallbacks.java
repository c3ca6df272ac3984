/*
 * A single class backs many unrelated callback interfaces by wrapping one delegate object and an
 * int type code. Each callback method casts the delegate to the class it expects, and reads or
 * drives that object: a layout, a fragment manager, a video renderer, a stream period, a tree
 * index or a profile-install receiver. A constructor either receives the delegate ready-made or
 * builds one from a type code, a boolean or audio settings. The methods shared by several callback
 * roles (onApplyWindowInsets, onComplete, visitNode) switch on type to pick their branch. Nothing
 * checks that delegate and type agree. Calling a method whose cast does not fit the delegate fails
 * with ClassCastException.
 */
package app.profile;

import accessibility.NodeInfo;
import accessibility.NodeProviderApi26;
import accessibility.NodeProviderBase;

import appcompat.CompatDelegate;

import auth.TotpSecret;

import cache.ChildSource;
import cache.NodeFilter;

import client.ServiceClient;

import com.belvedor.R;

import common.AudioApi29;
import common.AudioApi32;
import common.AudioSettings;
import common.ItemPosition;
import common.Strings;
import common.TrackGroup;

import config.ServiceConfig;

import containers.SizedContainer;

import content.ContextColors;

import coordinator.ChildLayoutParams;

import core.Checks;
import core.FilterSource;

import coroutines.PendingContinuation;

import embedding.RendererHolder;
import embedding.RendererListener;

import events.ChangeAccumulator;

import frames.FrameCallback;

import graphics.Insets;

import hls.MultiStreamPeriod;
import hls.StreamWrapper;

import inject.InstanceHolder;

import installer.InstallDiagnostics;

import launch.ActivityOutcome;
import launch.ResultCallback;

import loading.LoadError;
import loading.LoadingStream;

import playback.VideoEvents;

import provide.InstanceProvider;

import query.ChildChange;
import query.QuerySpec;

import recycler.ItemAnimations;
import recycler.ItemHolder;
import recycler.ItemLayoutParams;
import recycler.ItemProcessCallback;
import recycler.ListLayout;

import render.RenderCallback;

import results.ResultFactory;

import snapshot.ChildName;
import snapshot.IndexedTree;
import snapshot.NamedChild;
import snapshot.SortIndex;
import snapshot.TreeNode;

import source.LoaderCallback;
import source.SequenceLoader;
import source.TrackGroupList;

import sync.ListenCallback;
import sync.ListenCompleteTask;
import sync.ListenProvider;
import sync.ListenTag;
import sync.NodePath;
import sync.PendingWrites;
import sync.Repository;

import tasks.RenderedFrameTask;

import util.CapacityBuffer;
import util.Platform;

import video.VideoRenderer;
import video.VideoSinkListener;

import viewcompat.InsetsBuilder;
import viewcompat.InsetsBuilderApi29;
import viewcompat.InsetsBuilderApi30;
import viewcompat.InsetsBuilderBase;
import viewcompat.InsetsCompat;
import viewcompat.InsetsDispatch;
import viewcompat.InsetsImpl;
import viewcompat.InsetsListener;
import viewcompat.RootInsets;

import views.ViewCallback;

import widget.ViewHelpers;
import widget.ViewSource;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzair;
import com.google.android.gms.internal.firebase_auth_api.zzaix;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class WrappedCallbacks implements OnCompleteListener, FilterSource, ListenProvider, InsetsListener, NodeFilter,
        FrameCallback, RendererListener, LoaderCallback, InstallDiagnostics, ItemProcessCallback, ViewCallback,
        RenderCallback, ResultCallback, VideoSinkListener, Continuation, InstanceProvider, ViewSource {

    /**
     * Shared by all instances. Being volatile, a value written by one thread is seen by readers on
     * other threads without locking.
     */
    public static volatile WrappedCallbacks instance;
    /**
     * Final and set exactly once by whichever constructor runs. Each interface method reinterprets
     * it through its own cast.
     */
    public final Object delegate;
    /**
     * Read only by the methods that switch on it: 2 selects the continuation branch of onComplete,
     * 3 the path-write branch of visitNode, and 5 the CoordinatorLayout branch of
     * onApplyWindowInsets. Every other value falls to their default branches.
     */
    public final int type;

    /**
     * No consistency check is made here. A delegate of the wrong class for the callbacks later
     * invoked only fails at the cast inside that callback.
     */
    public WrappedCallbacks(Object delegate, int type) {
        this.type = type;
        this.delegate = delegate;
    }

    /**
     * The id doubles as type, and the delegate is built from it alone. Any id not listed (for
     * example 3 or 5) gets an empty HashMap.
     */
    public WrappedCallbacks(int id) {
        this.type = id;
        switch (id) {
            case 7:
                // Sixteen is only the initial capacity; the map grows as entries are added.
                delegate = new ConcurrentHashMap<>(16);
                break;
            case 16:
                // API 26 and newer get the API-26 provider, older devices the base one. Both
                // receive this wrapper, whose accessibility methods below answer with null or
                // false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    delegate = new NodeProviderApi26(this);
                } else {
                    delegate = new NodeProviderBase(this);
                }
                break;
            case 19:
                delegate = new SizedContainer(3);
                break;
            case 23:
                delegate = new CapacityBuffer(10);
                break;
            case 28:
                // Counter starts at zero.
                delegate = new AtomicInteger(0);
                break;
            default:
                delegate = new HashMap<>();
                break;
        }
    }

    /**
     * Always records type 29, whatever the boolean. The value only seeds the AtomicBoolean.
     */
    public WrappedCallbacks(boolean value) {
        this.type = 29;
        delegate = new AtomicBoolean(value);
    }

    /**
     * Builds platform AudioAttributes eagerly; flags are always 0 and usage always media, only
     * content type comes from the settings.
     */
    public WrappedCallbacks(AudioSettings attrs) {
        // Type 1 marks an audio-attributes wrapper. No method here switches on 1.
        this.type = 1;
        AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(attrs.contentType).setFlags(0).setUsage(AudioAttributes.USAGE_MEDIA);
        // Read once into a local so both version checks below see the same level.
        int sdkInt = Platform.sdkInt;
        // The helper is reached only on API 29 and up, so older devices never call into it.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            AudioApi29.setCapturePolicy(builder);
        }
        // S_V2 is API 32. Spatialization setup is likewise skipped below that level.
        if (sdkInt >= Build.VERSION_CODES.S_V2) {
            AudioApi32.setSpatialization(builder);
        }
        // The builder is discarded after this point, so the attributes cannot change later.
        delegate = builder.build();
    }

    @Override
    public int getParentStart() {
        // Left padding is the first pixel children may occupy.
        return ((ListLayout) delegate).getPaddingLeft();
    }

    @Override
    public int getParentEnd() {
        // The end bound is measured from the left edge. For example, width 1080 with right padding
        // 24 gives 1056.
        ListLayout layout = (ListLayout) delegate;
        return layout.width - layout.getPaddingRight();
    }

    @Override
    public View getChildAt(int index) {
        return ((ListLayout) delegate).getChildAt(index);
    }

    /**
     * No virtual node is ever built; every id yields null.
     */
    public NodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        return null;
    }

    @Override
    public Object get() {
        // The holder's instance must already be a ServiceConfig. Each call creates a fresh
        // ServiceClient, with no caching between calls.
        ServiceConfig config = (ServiceConfig) ((InstanceHolder) delegate).instance;
        return new ServiceClient(config);
    }

    @Override
    public SortIndex getIndex() {
        return (SortIndex) delegate;
    }

    @Override
    public boolean shouldIgnore() {
        // No node is ever skipped by this filter.
        return false;
    }

    public NodeInfo findFocus(int focus) {
        return null;
    }

    /**
     * Reports every action as unhandled.
     */
    public boolean performAccessibilityAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        InsetsCompat result = insets;
        switch (type) {
            case 5:
                {
                    InsetsImpl impl = insets.impl;
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) delegate;
                    // Identical insets dispatched again change nothing and request no layout. Only
                    // the first dispatch of a new value reaches the code below.
                    if (!Objects.equals(coordinatorLayout.mLastInsets, insets)) {
                        coordinatorLayout.mLastInsets = insets;
                        // The status-bar background is drawn only when there is a positive top
                        // inset.
                        boolean drawStatusBar = insets.getTop() > 0;
                        coordinatorLayout.mDrawStatusBarBackground = drawStatusBar;
                        // willNotDraw is set only when there is neither a status-bar background
                        // nor a view background. This lets the framework skip this layout's
                        // onDraw.
                        coordinatorLayout.setWillNotDraw(!drawStatusBar && coordinatorLayout.getBackground() == null);
                        if (!impl.isConsumed()) {
                            int childCount = coordinatorLayout.getChildCount();
                            for (int index = 0; index < childCount; index++) {
                                View childAt = coordinatorLayout.getChildAt(index);
                                if (childAt.getFitsSystemWindows() && ((ChildLayoutParams) childAt.getLayoutParams()).behavior != null
                                        && impl.isConsumed()) {
                                    break;
                                }
                            }
                        }
                        // Forces children to be re-measured against the newly stored insets.
                        coordinatorLayout.requestLayout();
                    }
                    // The incoming insets are returned unchanged, whether or not they differed
                    // from the stored ones.
                    return insets;
                }
            default:
                {
                    // Kept to detect at the end whether the top inset was zeroed. newTop starts
                    // equal to it and only ever drops to 0, in the guard branch below.
                    int originalTop = insets.getTop();
                    CompatDelegate compatDelegate = (CompatDelegate) delegate;
                    Context context = compatDelegate.context;
                    int newTop = insets.getTop();
                    View actionModeView = compatDelegate.actionModeView;
                    boolean showGuard;
                    // Margins and the guard are adjusted only for an action-mode view with margin
                    // layout params. Without one, showGuard stays false and the guard, if any, is
                    // hidden further down.
                    if (actionModeView != null && actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) compatDelegate.actionModeView.getLayoutParams();
                        boolean marginsChanged;
                        if (compatDelegate.actionModeView.isShown()) {
                            // Both rects are allocated lazily on first use and then reused on
                            // every later dispatch.
                            if (compatDelegate.tempRect1 == null) {
                                compatDelegate.tempRect1 = new Rect();
                                compatDelegate.tempRect2 = new Rect();
                            }
                            Rect insetsRect = compatDelegate.tempRect1;
                            Rect localInsets = compatDelegate.tempRect2;
                            // insetsRect is read back after the reflective call, so any adjustment
                            // the call makes is used. If the method handle is null or the call
                            // throws (only logged), the raw system insets stand.
                            insetsRect.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
                            ViewGroup subDecor = compatDelegate.subDecor;
                            Method computeMethod = ViewHelpers.computeFitSystemWindows;
                            if (computeMethod != null) {
                                try {
                                    computeMethod.invoke(subDecor, insetsRect, localInsets);
                                } catch (Exception e) {
                                    Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                                }
                            }
                            int top = insetsRect.top;
                            int left = insetsRect.left;
                            int right = insetsRect.right;
                            // The root insets supply the guard's side margins. When no root insets
                            // are available, both are 0.
                            InsetsCompat rootInsets = RootInsets.get(subDecor);
                            int rootLeft = rootInsets == null ? 0 : rootInsets.getLeft();
                            int rootRight = rootInsets == null ? 0 : rootInsets.getRight();
                            // Margins are written only when one differs. marginsChanged then gates
                            // the setLayoutParams call below. Example: a top inset of 63 against
                            // margins of 0 sets all three and marks a change.
                            if (marginLayoutParams.topMargin == top && marginLayoutParams.leftMargin == left
                                    && marginLayoutParams.rightMargin == right) {
                                marginsChanged = false;
                            } else {
                                marginLayoutParams.topMargin = top;
                                marginLayoutParams.leftMargin = left;
                                marginLayoutParams.rightMargin = right;
                                marginsChanged = true;
                            }
                            // The guard is created once, the first time a positive top margin
                            // appears. It starts GONE, spans full width with height equal to the
                            // top margin, and is appended last (index -1) to the sub-decor. Its
                            // visibility is set further down.
                            if (top > 0 && compatDelegate.statusGuard == null) {
                                (compatDelegate.statusGuard = new View(context)).setVisibility(View.GONE);
                                // Full width, height equal to the top margin, pinned to the top-left.
                                FrameLayout.LayoutParams guardParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        marginLayoutParams.topMargin, Gravity.TOP | Gravity.LEFT);
                                guardParams.leftMargin = rootLeft;
                                guardParams.rightMargin = rootRight;
                                compatDelegate.subDecor.addView(compatDelegate.statusGuard, -1, guardParams);
                            } else {
                                // Also reached when the top is 0 and a guard exists. Its height
                                // then shrinks to 0, and params are reapplied only when height or
                                // a side margin actually differs.
                                View existingGuard = compatDelegate.statusGuard;
                                if (existingGuard != null) {
                                    ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) existingGuard.getLayoutParams();
                                    int height = guardParams.height;
                                    int topMargin = marginLayoutParams.topMargin;
                                    if (height != topMargin || guardParams.leftMargin != rootLeft
                                            || guardParams.rightMargin != rootRight) {
                                        guardParams.height = topMargin;
                                        guardParams.leftMargin = rootLeft;
                                        guardParams.rightMargin = rootRight;
                                        compatDelegate.statusGuard.setLayoutParams(guardParams);
                                    }
                                }
                            }
                            View currentGuard = compatDelegate.statusGuard;
                            // In this branch the guard is shown whenever one exists, even at zero
                            // height.
                            showGuard = currentGuard != null;
                            // The colour is chosen only while the guard is not yet visible, so it
                            // is picked on the transition to shown. A light status bar flag
                            // selects the light colour variant.
                            if (showGuard && currentGuard.getVisibility() != View.VISIBLE) {
                                View guardToColor = compatDelegate.statusGuard;
                                guardToColor.setBackgroundColor((guardToColor.getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0
                                        ? ContextColors.getColor(context, R.color.status_guard_light) : ContextColors.getColor(context, R.color.status_guard));
                            }
                            // Unless action mode overlays the content, the visible guard occupies
                            // the top inset. The top is then zeroed in the insets passed on.
                            if (!compatDelegate.overlayActionMode && showGuard) {
                                newTop = 0;
                            }
                        } else if (marginLayoutParams.topMargin != 0) {
                            marginLayoutParams.topMargin = 0;
                            showGuard = false;
                            marginsChanged = true;
                        } else {
                            marginsChanged = false;
                            showGuard = false;
                        }
                        if (marginsChanged) {
                            compatDelegate.actionModeView.setLayoutParams(marginLayoutParams);
                        }
                    } else {
                        showGuard = false;
                    }
                    // Runs on every dispatch through this branch, so the guard's visibility always
                    // follows the latest decision.
                    View statusGuard = compatDelegate.statusGuard;
                    if (statusGuard != null) {
                        statusGuard.setVisibility(showGuard ? View.VISIBLE : View.GONE);
                    }
                    // Insets are rebuilt only when the top was zeroed. The builder class follows
                    // the API level: 30+, then 29, then the base builder.
                    if (originalTop != newTop) {
                        int insetLeft = insets.getLeft();
                        int insetRight = insets.getRight();
                        int insetBottom = insets.getBottom();
                        int sdkInt = Build.VERSION.SDK_INT;
                        InsetsBuilder builder;
                        if (sdkInt >= Build.VERSION_CODES.R) {
                            builder = new InsetsBuilderApi30(insets);
                        } else if (sdkInt >= Build.VERSION_CODES.Q) {
                            builder = new InsetsBuilderApi29(insets);
                        } else {
                            builder = new InsetsBuilderBase(insets);
                        }
                        // Only the top of the system window insets changes. For example, (0, 63,
                        // 0, 126) becomes (0, 0, 0, 126).
                        builder.setSystemWindowInsets(Insets.of(insetLeft, newTop, insetRight, insetBottom));
                        result = builder.build();
                    }
                    // When there are no platform insets to dispatch, the compat result is returned
                    // as is.
                    WindowInsets platformInsets = result.toWindowInsets();
                    if (platformInsets != null) {
                        WindowInsets applied = InsetsDispatch.applyInsets(view, platformInsets);
                        // A new wrapper is made only if the view altered the insets, so callers
                        // see what the view consumed.
                        if (!applied.equals(platformInsets)) {
                            result = InsetsCompat.wrap(view, applied);
                        }
                    }
                    return result;
                }
        }
    }

    @Override
    public int getChildStart(View view) {
        ItemLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        // Start includes the item decoration and margin. Example: left 100, decoration 8, margin
        // 16 gives 76.
        return view.getLeft() - params.decorInsets.left - params.leftMargin;
    }

    @Override
    public int getChildEnd(View view) {
        ItemLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        // Mirror of getChildStart. Example: right 500, decoration 8, margin 16 gives 524.
        return view.getRight() + params.decorInsets.right + params.rightMargin;
    }

    @Override
    public void deliverActivityResult(Object result) {
        ActivityOutcome outcome = (ActivityOutcome) result;
        FragmentManager fragmentManager = (FragmentManager) delegate;
        // pollLast both removes and returns the most recent launch record, so results are matched
        // last-in first-out. With no record, the result is logged and dropped.
        FragmentManager.LaunchedFragmentInfo launchedInfo = fragmentManager.mLaunchedFragments.pollLast();
        if (launchedInfo == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String who = launchedInfo.mWho;
        int requestCode = launchedInfo.mRequestCode;
        // The fragment is looked up by its who string. If that fragment is no longer in the store,
        // the result is only logged.
        Fragment fragment = fragmentManager.mFragmentStore.findFragmentByWho(who);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, outcome.resultCode, outcome.data);
        } else {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
        }
    }

    @Override
    public void onComplete(Task task) {
        switch (type) {
            case 2:
                PendingContinuation continuation = (PendingContinuation) delegate;
                // The exception is checked first, so a failed task never takes the cancel path. A
                // task with no exception that was cancelled cancels the continuation; otherwise
                // the continuation resumes with the task result.
                Exception exception = task.getException();
                if (exception == null) {
                    if (task.isCanceled()) {
                        continuation.cancel(null);
                        return;
                    } else {
                        continuation.resumeWith(task.getResult());
                        return;
                    }
                }
                continuation.resumeWith(ResultFactory.failure(exception));
                return;
            default:
                ((CountDownLatch) delegate).countDown();
                return;
        }
    }

    @Override
    public void onResume() {}

    @Override
    public Object then(Task task) {
        // A failed task's exception is passed on as a failed task rather than thrown. checkNotNull
        // guards against a failed task that carries no exception.
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            Preconditions.checkNotNull(exception);
            return Tasks.forException(exception);
        }
        zzair response = (zzair) task.getResult();
        // An unexpected response type is thrown rather than wrapped. The thrown exception fails
        // the task this continuation produces.
        if (!(response instanceof zzaix)) {
            String message = Strings.concat("Response should be an instance of StartTotpMfaEnrollmentResponse but was ",
                    response.getClass().getName(), ".");
            throw new IllegalArgumentException(message);
        }
        zzaix enrollment = (zzaix) response;
        String secretKey = enrollment.zzf();
        // The secret, the algorithm and the session info must be non-empty. Length, interval and
        // deadline are passed through without checks.
        Preconditions.checkNotEmpty(secretKey);
        String hashAlgorithm = enrollment.zze();
        Preconditions.checkNotEmpty(hashAlgorithm);
        int codeLength = enrollment.zzc();
        int codeInterval = enrollment.zzb();
        long completionDeadline = enrollment.zzd();
        String sessionInfo = enrollment.zza();
        Preconditions.checkNotEmpty(sessionInfo);
        FirebaseAuth auth = (FirebaseAuth) this.delegate;
        return Tasks.forResult(new TotpSecret(secretKey, hashAlgorithm, codeLength, codeInterval, completionDeadline, sessionInfo, auth));
    }

    public void animateChange(ItemHolder holder, ItemPosition preInfo, ItemPosition postInfo) {
        RecyclerView recyclerView = (RecyclerView) delegate;
        // The holder is kept out of the recycle pool while its animation may run.
        holder.setRecyclable(false);
        ItemAnimations animations = (ItemAnimations) recyclerView.mItemAnimator;
        boolean started;
        // postInfo is read only when preInfo is non-null. A null preInfo, or an unchanged
        // position, takes the fade-in path: alpha 0, then queued as a pending addition. Example:
        // pre (0,100), post (0,200) animates a move.
        if (preInfo != null && (preInfo.left != postInfo.left || preInfo.top != postInfo.top)) {
            started = animations.animateMove(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top);
        } else {
            animations.resetAnimation(holder);
            holder.itemView.setAlpha(0.0F);
            animations.pendingAdditions.add(holder);
            started = true;
        }
        // The runner is posted only when the animator accepted the work.
        if (started) {
            recyclerView.postAnimationRunner();
        }
    }

    public void animateMove(ItemHolder holder, ItemPosition preInfo, ItemPosition postInfo) {
        RecyclerView recyclerView = (RecyclerView) delegate;
        // The view is unscrapped and kept attached as an animating view, so it survives until its
        // animation ends.
        recyclerView.mRecycler.unscrapView(holder);
        recyclerView.addAnimatingView(holder);
        holder.setRecyclable(false);
        ItemAnimations animations = (ItemAnimations) recyclerView.mItemAnimator;
        int oldLeft = preInfo.left;
        int oldTop = preInfo.top;
        View itemView = holder.itemView;
        // A null postInfo falls back to the view's current position.
        int newLeft = postInfo == null ? itemView.getLeft() : postInfo.left;
        int newTop = postInfo == null ? itemView.getTop() : postInfo.top;
        boolean started;
        // A removed holder, or one that did not move, is queued for removal. Otherwise the view is
        // laid out at its destination first, then animated from the old offsets.
        if (!holder.isRemoved() && (oldLeft != newLeft || oldTop != newTop)) {
            itemView.layout(newLeft, newTop, itemView.getWidth() + newLeft, itemView.getHeight() + newTop);
            started = animations.animateMove(holder, oldLeft, oldTop, newLeft, newTop);
        } else {
            animations.resetAnimation(holder);
            animations.pendingRemovals.add(holder);
            started = true;
        }
        if (started) {
            recyclerView.postAnimationRunner();
        }
    }

    @Override
    public void notifySurfaceRendered() {
        VideoRenderer renderer = (VideoRenderer) delegate;
        Surface surface = renderer.outputSurface;
        // Nothing happens without an output surface. The rendered event is posted with the time
        // captured now, not when the handler runs it.
        if (surface != null) {
            VideoEvents videoEvents = renderer.eventDispatcher;
            Handler handler = videoEvents.handler;
            if (handler != null) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                handler.post(new RenderedFrameTask(videoEvents, surface, elapsedRealtime));
            }
            // Set even when there is no handler to post the event to.
            renderer.firstFrameRendered = true;
        }
    }

    @Override
    public void onFrameDropped() {
        VideoRenderer renderer = (VideoRenderer) delegate;
        // Drops are counted only while a surface is attached.
        if (renderer.outputSurface != null) {
            renderer.updateDroppedCounts(0, 1);
        }
    }

    public void completeIfReady() {
        MultiStreamPeriod period = (MultiStreamPeriod) delegate;
        // Each prepared stream wrapper calls this once. Only the call that brings the count to 0
        // or below builds the combined track groups.
        int pending = period.pendingPrepareCount - 1;
        period.pendingPrepareCount = pending;
        if (pending > 0) {
            return;
        }
        StreamWrapper[] wrappers = period.streamWrappers;
        // Two passes are made: the first sums group counts to size the array, the second copies.
        // Example: wrappers with 2 and 3 groups give an array of 5, filled at indexes 0–1, then
        // 2–4.
        int totalGroups = 0;
        for (StreamWrapper wrapper : wrappers) {
            wrapper.assertPrepared();
            totalGroups += wrapper.trackGroups.length;
        }
        TrackGroup[] groups = new TrackGroup[totalGroups];
        int outIndex = 0;
        for (StreamWrapper wrapper : period.streamWrappers) {
            wrapper.assertPrepared();
            int groupCount = wrapper.trackGroups.length;
            for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                wrapper.assertPrepared();
                groups[outIndex] = wrapper.trackGroups.get(groupIndex);
                outIndex++;
            }
        }
        // The merged groups are stored before the callback, so onPrepared can read them.
        period.trackGroups = new TrackGroupList(groups);
        period.callback.onPrepared(period);
    }

    @Override
    public void onRenderDone(SequenceLoader loader) {
        MultiStreamPeriod period = (MultiStreamPeriod) delegate;
        period.callback.onRenderDone(period);
    }

    @Override
    public WrappedCallbacks self() {
        return this;
    }

    @Override
    public void setRenderer(FlutterRenderer renderer) {
        ((RendererHolder) delegate).renderer = renderer;
    }

    @Override
    public void detachSink() {
        ((RendererHolder) delegate).renderer = null;
    }

    @Override
    public void rethrowPending() {
        try {
            LoadingStream stream = (LoadingStream) delegate;
            // The loader's own error is raised first. A stored pending error is raised only if the
            // loader raised none.
            stream.loader.maybeThrowError();
            LoadError error = stream.pendingError;
            if (error != null) {
                throw error;
            }
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, is rethrown with its original type. The throw
            // keyword only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void logDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public Object visitNode(NodePath path, Object value, Object accumulator) {
        switch (type) {
            case 3:
                {
                    TreeNode node = (TreeNode) value;
                    // Folds each visited node into the accumulator as a write at the delegate path
                    // joined with the visited path. The updated PendingWrites is returned so it is
                    // threaded to the next visit.
                    return ((PendingWrites) accumulator).withWrite(((NodePath) delegate).child(path), node);
                }
            default:
                {
                    ((ArrayList) delegate).add(value);
                    return null;
                }
        }
    }

    @Override
    public void startListening(QuerySpec query, ListenTag tag, ListenCallback hashCallback, ListenCallback completionCallback) {
        ((Repository) delegate).scheduleNow(new ListenCompleteTask(this, query, completionCallback));
    }

    @Override
    public void stopListening(QuerySpec query) {}

    @Override
    public IndexedTree updatePriority(IndexedTree indexed, TreeNode priority) {
        // Empty nodes are returned as they are, without taking the priority.
        if (indexed.node.isEmpty()) {
            return indexed;
        }
        // The index and the indexed data are carried over unchanged; only the node gains the
        // priority.
        return new IndexedTree(indexed.node.withPriority(priority), indexed.index, indexed.indexed);
    }

    @Override
    public void onResultCode(int code, Object data) {
        String message;
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            // Code 9 and any unknown code log an empty message.
            default:
                message = "";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors, with data cast to Throwable, so for those codes
        // data must be a Throwable or null.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", message);
        }
        ((ProfileInstallReceiver) this.delegate).setResultCode(code);
    }

    @Override
    public IndexedTree applyChildChange(IndexedTree node, ChildName childKey, TreeNode newChildNode, NodePath path, ChildSource source, ChangeAccumulator optChangeAccumulator) {
        SortIndex index = (SortIndex) this.delegate;
        // The node must already be sorted by this filter's index, or the check fails.
        Checks.check("The index must match the filter", node.index == index);
        TreeNode oldChildNode = node.node.getImmediateChild(childKey);
        TreeNode oldChildAtPath = oldChildNode.getChild(path);
        TreeNode newChildAtPath = newChildNode.getChild(path);
        // Only the part of each child under path is compared, plus any change in emptiness.
        // Example: with path a, old {a:1,b:1} and new {a:1,b:2} leave the node unchanged.
        if (!oldChildAtPath.equals(newChildAtPath) || oldChildNode.isEmpty() != newChildNode.isEmpty()) {
            if (optChangeAccumulator != null) {
                // The event kind follows the branch: 1 when the new child is empty (a removal), 2
                // when the old child was empty (an addition), and 4 for a change, which also
                // carries the old snapshot.
                if (newChildNode.isEmpty()) {
                    if (node.node.hasChild(childKey)) {
                        IndexedTree childSnap = IndexedTree.from(oldChildNode);
                        optChangeAccumulator.trackChildChange(new ChildChange(1, childSnap, childKey, null, null));
                    } else {
                        // Removing a child that does not exist is valid only on a leaf.
                        Checks.check("A child remove without an old child only makes sense on a leaf node", node.node.isLeafNode());
                    }
                } else if (oldChildNode.isEmpty()) {
                    IndexedTree childSnap = IndexedTree.from(newChildNode);
                    optChangeAccumulator.trackChildChange(new ChildChange(2, childSnap, childKey, null, null));
                } else {
                    IndexedTree childSnap = IndexedTree.from(newChildNode);
                    IndexedTree oldChildSnap = IndexedTree.from(oldChildNode);
                    optChangeAccumulator.trackChildChange(new ChildChange(4, childSnap, childKey, null, oldChildSnap));
                }
            }
            // On a leaf, writing an empty child is a no-op; every other case returns the tree with
            // the child replaced.
            if (!node.node.isLeafNode() || !newChildNode.isEmpty()) {
                return node.withChild(childKey, newChildNode);
            }
        }
        return node;
    }

    @Override
    public IndexedTree collectChildEvents(IndexedTree oldNode, IndexedTree newNode, ChangeAccumulator optChangeAccumulator) {
        SortIndex index = (SortIndex) this.delegate;
        // Only the new node's index is checked; the old node may use any index.
        Checks.check("Can't use IndexedNode that doesn't have filter's index", newNode.index == index);
        TreeNode newSnap = newNode.node;
        // With no accumulator, no events are produced and the new node is simply returned.
        if (optChangeAccumulator != null) {
            TreeNode oldSnap = oldNode.node;
            // Removals are emitted first, for every old child missing from the new snapshot.
            for (NamedChild oldChild : oldSnap) {
                if (!newSnap.hasChild(oldChild.name)) {
                    ChildName childKey = oldChild.name;
                    IndexedTree oldChildSnap = IndexedTree.from(oldChild.node);
                    optChangeAccumulator.trackChildChange(new ChildChange(1, oldChildSnap, childKey, null, null));
                }
            }
            // A new leaf has no children to add or change, so only the removals above apply.
            if (!newSnap.isLeafNode()) {
                for (NamedChild newChild : newSnap) {
                    ChildName childKey = newChild.name;
                    TreeNode newChildValue = newChild.node;
                    if (oldSnap.hasChild(childKey)) {
                        TreeNode oldChildValue = oldSnap.getImmediateChild(childKey);
                        // A child present in both snapshots is reported only when its value
                        // differs.
                        if (!oldChildValue.equals(newChildValue)) {
                            IndexedTree newChildSnap = IndexedTree.from(newChildValue);
                            IndexedTree oldChildSnap = IndexedTree.from(oldChildValue);
                            optChangeAccumulator.trackChildChange(new ChildChange(4, newChildSnap, childKey, null, oldChildSnap));
                        }
                    } else {
                        IndexedTree newChildSnap = IndexedTree.from(newChildValue);
                        optChangeAccumulator.trackChildChange(new ChildChange(2, newChildSnap, childKey, null, null));
                    }
                }
            }
        }
        return newNode;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked at runtime, so the original throwable leaves
        // unchanged. The declared return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
