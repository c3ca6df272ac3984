/*
 * Robolectric tests of WrappedCallbacks. It takes a target and an integer id and, depending on the
 * target, acts as a different callback: delegate factory, list bounds, client supplier, insets
 * listener, activity-result sink, task listener, item animator, video sink, period and loader
 * callbacks, receiver result, tree visitor, listen provider or index filter. Each test builds a
 * real or plain target, drives the matching callback method, then checks the target's fields, the
 * returned values or the posted work. Posted work runs only when the main looper is idled, and log
 * checks read ShadowLog by tag.
 */
package app.profile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import accessibility.NodeInfo;
import accessibility.NodeProviderApi26;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;
import appcompat.CompatDelegate;
import auth.TotpSecret;
import client.ServiceClient;
import com.google.android.gms.internal.firebase_auth_api.zzair;
import com.google.android.gms.internal.firebase_auth_api.zzaix;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import common.AudioSettings;
import common.ItemPosition;
import common.TrackGroup;
import coroutines.PendingContinuation;
import embedding.RendererHolder;
import events.ChangeAccumulator;
import hls.MultiStreamPeriod;
import hls.StreamWrapper;
import inject.InstanceHolder;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import kotlin.Result;
import launch.ActivityOutcome;
import loading.LoadError;
import loading.LoadingStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import playback.VideoEvents;
import query.QuerySpec;
import recycler.ItemHolder;
import recycler.ItemLayoutParams;
import recycler.ListLayout;
import snapshot.ChildName;
import snapshot.IndexedTree;
import snapshot.SortIndex;
import snapshot.TreeNode;
import source.TrackGroupList;
import sync.ListenTag;
import sync.NodePath;
import sync.PendingWrites;
import sync.Repository;
import video.VideoRenderer;
import viewcompat.InsetsCompat;

@RunWith(RobolectricTestRunner.class)
public class WrappedCallbacksTest {
    /**
     * A fully set-up activity supplies a context and a window, so views can be built and
     * setContentView works.
     */
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds insets whose only nonzero side is the system window top; for example, insets(50) has
     * top 50 and left, right and bottom 0.
     */
    private static InsetsCompat insets(int top) {
        return new InsetsCompat(new WindowInsets.Builder().setSystemWindowInsets(android.graphics.Insets.of(0, top, 0, 0)).build());
    }

    /**
     * An item position with only its top set; the animation tests compare tops.
     */
    private static ItemPosition pos(int top) {
        ItemPosition position = new ItemPosition();
        position.top = top;
        return position;
    }

    @Test
    public void delegatesById() {
        // Each id picks the delegate type at the same index in the two arrays; for example, 23
        // gives a CapacityBuffer and 0 gives a HashMap.
        String[] names = {"ConcurrentHashMap", "SizedContainer", "CapacityBuffer", "AtomicInteger", "HashMap"};
        int[] ids = {7, 19, 23, 28, 0};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(names[i], new WrappedCallbacks(ids[i]).delegate.getClass().getSimpleName());
        }
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
        // Id 16 makes the delegate a node provider that forwards to this overridden method, so the
        // provider's result must be the very same platform info.
        NodeProviderApi26 provider = (NodeProviderApi26) new WrappedCallbacks(16) {
            @Override
            public NodeInfo createAccessibilityNodeInfo(int virtualViewId) {
                return new NodeInfo(info);
            }
        }.delegate;
        assertSame(info, provider.createAccessibilityNodeInfo(3));

        // From audio settings, the delegate is platform AudioAttributes with content type 2; usage
        // comes out as 1 although only the content type was set.
        AudioSettings settings = new AudioSettings();
        settings.contentType = 2;
        AudioAttributes attributes = (AudioAttributes) new WrappedCallbacks(settings).delegate;
        assertEquals(2, attributes.getContentType());
        assertEquals(1, attributes.getUsage());
    }

    @Test
    public void listBounds() {
        // A width of 1080 with padding of 16 on the left and 24 on the right gives a usable span
        // from 16 to 1080 minus 24, which is 1056.
        ListLayout layout = new ListLayout(a);
        layout.width = 1080;
        layout.setPadding(16, 0, 24, 0);
        WrappedCallbacks callbacks = new WrappedCallbacks(layout, 0);
        assertEquals(16, callbacks.getParentStart());
        assertEquals(1056, callbacks.getParentEnd());
        View item = new View(a);
        // The start widens the laid-out left edge of 100 by the decoration of 8 and the margin of
        // 4, giving 88; the end widens the right edge of 500 the same way, giving 512.
        ItemLayoutParams params = new ItemLayoutParams(10, 10);
        params.decorInsets.set(8, 0, 8, 0);
        params.setMargins(4, 0, 4, 0);
        item.setLayoutParams(params);
        item.layout(100, 0, 500, 10);
        assertEquals(88, callbacks.getChildStart(item));
        assertEquals(512, callbacks.getChildEnd(item));
    }

    @Test
    public void eachGetIsANewClientOfTheHeldConfig() {
        // Each get wraps the held config in a new ServiceClient, so two calls never return the
        // same object.
        InstanceHolder holder = new InstanceHolder();
        holder.instance = new config.ServiceConfig();
        WrappedCallbacks callbacks = new WrappedCallbacks(holder, 0);
        assertSame(holder.instance, ((ServiceClient) callbacks.get()).config);
        assertNotSame(callbacks.get(), callbacks.get());
    }

    @Test
    public void coordinatorStoresNewInsetsOnly() {
        // Id 5 on a coordinator layout: applying new insets stores that exact object, turns on the
        // status bar background because the top is 50, and requests layout.
        CoordinatorLayout layout = new CoordinatorLayout(a);
        WrappedCallbacks callbacks = new WrappedCallbacks(layout, 5);
        InsetsCompat insets = insets(50);
        assertSame(insets, callbacks.onApplyWindowInsets(layout, insets));
        assertSame(insets, layout.mLastInsets);
        assertTrue(layout.mDrawStatusBarBackground && layout.isLayoutRequested());
        // Layout clears the request. Applying equal insets in a new wrapper then keeps the stored
        // object and requests nothing, because InsetsCompat compares the platform insets.
        layout.layout(0, 0, 100, 100);
        callbacks.onApplyWindowInsets(layout, insets(50));
        assertSame(insets, layout.mLastInsets);
        assertFalse(layout.isLayoutRequested());
        // A top of zero turns the status bar background off.
        callbacks.onApplyWindowInsets(layout, insets(0));
        assertFalse(layout.mDrawStatusBarBackground);
    }

    @Test
    public void actionModeTakesTopInsetBehindStatusGuard() {
        // The sub-decor's computeFitSystemWindows is overridden to return false and leave both
        // rects as they are.
        FrameLayout subDecor = new FrameLayout(a) {
            @Override
            protected boolean computeFitSystemWindows(Rect inoutInsets, Rect outLocalInsets) {
                return false;
            }
        };
        a.setContentView(subDecor);
        View bar = new View(a);
        subDecor.addView(bar, new MarginLayoutParams(-1, 10));
        CompatDelegate delegate = new CompatDelegate();
        delegate.context = a;
        delegate.subDecor = subDecor;
        delegate.actionModeView = bar;
        WrappedCallbacks callbacks = new WrappedCallbacks(delegate, 0);
        View content = new View(a);
        // With an action mode view present, the top of 50 goes to the bar's top margin and to a
        // visible status guard with the expected color, and none is left for the content.
        assertEquals(0, callbacks.onApplyWindowInsets(content, insets(50)).getTop());
        assertEquals(50, ((MarginLayoutParams) bar.getLayoutParams()).topMargin);
        View guard = delegate.statusGuard;
        assertEquals(View.VISIBLE, guard.getVisibility());
        assertEquals(0xFF202020, ((ColorDrawable) guard.getBackground()).getColor());

        // In overlay mode the top inset is passed on, 60 here, and the guard's height follows it.
        delegate.overlayActionMode = true;
        assertEquals(60, callbacks.onApplyWindowInsets(content, insets(60)).getTop());
        assertEquals(60, guard.getLayoutParams().height);

        // Without an action mode view the guard is hidden, and the content, which fits system
        // windows, takes the 40 as top padding, leaving 0.
        delegate.actionModeView = null;
        content.setFitsSystemWindows(true);
        assertEquals(0, callbacks.onApplyWindowInsets(content, insets(40)).getTop());
        assertEquals(40, content.getPaddingTop());
        assertEquals(View.GONE, guard.getVisibility());
    }

    @Test
    public void activityResultGoesToNewestLaunchedFragment() {
        // The launched-fragment list ends with "a" at request 7; "gone" is not in the active
        // store.
        FragmentManager manager = new FragmentManager();
        Object[] got = new Object[1];
        manager.mFragmentStore.mActive.put("a", new Fragment() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                got[0] = Arrays.asList(requestCode, resultCode, data);
            }
        });
        manager.mLaunchedFragments.add(new FragmentManager.LaunchedFragmentInfo("gone", 1));
        manager.mLaunchedFragments.add(new FragmentManager.LaunchedFragmentInfo("a", 7));
        ActivityOutcome outcome = new ActivityOutcome();
        outcome.resultCode = -1;
        outcome.data = new Intent();
        WrappedCallbacks callbacks = new WrappedCallbacks(manager, 0);
        // The first delivery reaches the newest entry, "a", with request code 7, result -1 and the
        // same intent.
        callbacks.deliverActivityResult(outcome);
        assertEquals(Arrays.asList(7, -1, outcome.data), got[0]);
        // After "a" has had its result, two more deliveries must leave exactly two log entries
        // under the FragmentManager tag, one for each delivery.
        callbacks.deliverActivityResult(outcome);
        callbacks.deliverActivityResult(outcome);
        assertEquals(2, ShadowLog.getLogsForTag("FragmentManager").size());
    }

    @Test
    public void taskCompletionResumesOrCancels() {
        // Id 2 resumes a pending continuation: a success stores the value itself, a failure stores
        // a Result.Failure holding the same exception, and a cancel sets the cancelled flag.
        PendingContinuation continuation = new PendingContinuation();
        WrappedCallbacks callbacks = new WrappedCallbacks(continuation, 2);
        callbacks.onComplete(Tasks.forResult("ok"));
        assertEquals("ok", continuation.result);
        Exception failure = new Exception();
        callbacks.onComplete(Tasks.forException(failure));
        assertSame(failure, ((Result.Failure) continuation.result).exception);
        callbacks.onComplete(Tasks.forCanceled());
        assertTrue(continuation.cancelled);
        // Id 0 on a latch counts it down from 1 to 0 when the task completes.
        CountDownLatch latch = new CountDownLatch(1);
        new WrappedCallbacks(latch, 0).onComplete(Tasks.forResult("ok"));
        assertEquals(0, latch.getCount());
    }

    @Test
    public void totpEnrollmentResponseBecomesSecret() {
        FirebaseAuth auth = new FirebaseAuth();
        // then maps a TOTP enrollment response to a task whose TotpSecret copies the key,
        // algorithm, code length, interval, deadline and session info in that order, and links the
        // auth instance.
        WrappedCallbacks callbacks = new WrappedCallbacks(auth, 0);
        TotpSecret secret = (TotpSecret) ((Task<?>) callbacks.then(Tasks.forResult(new zzaix("K", "SHA1", 6, 30, 9L, "s")))).getResult();
        assertEquals(Arrays.asList("K", "SHA1", 6, 30, 9L, "s", auth), Arrays.asList(secret.secretKey, secret.hashAlgorithm,
                secret.codeLength, secret.codeInterval, secret.completionDeadline, secret.sessionInfo, secret.auth));
        Exception failure = new Exception();
        // A failed task comes back with the very same exception. A response of another type, or
        // one with an empty secret key, makes then throw IllegalArgumentException instead of
        // returning a task.
        assertSame(failure, ((Task<?>) callbacks.then(Tasks.forException(failure))).getException());
        assertThrows(IllegalArgumentException.class, () -> callbacks.then(Tasks.forResult(new zzair() {})));
        assertThrows(IllegalArgumentException.class, () -> callbacks.then(Tasks.forResult(new zzaix("", "SHA1", 6, 30, 9L, "s"))));
    }

    @Test
    public void itemAnimationsMoveFadeInOrRemove() {
        // Animations go through the recycler view's item animator, and pos sets only tops.
        RecyclerView recyclerView = new RecyclerView(a);
        WrappedCallbacks callbacks = new WrappedCallbacks(recyclerView, 0);
        ItemHolder moved = new ItemHolder(new View(a));
        ItemHolder still = new ItemHolder(new View(a));
        ItemHolder added = new ItemHolder(new View(a));
        // Moving from top 0 to top 40 puts the view back where it started, with a translation of 0
        // minus 40, that is -40, and posts the animator runner.
        callbacks.animateChange(moved, pos(0), pos(40));
        assertEquals(-40f, moved.itemView.getTranslationY(), 0f);
        assertTrue(recyclerView.mPostedAnimatorRunner);
        // Equal tops (5 and 5) and a missing pre-layout position both queue the holder as an
        // addition, in call order, and the added view starts at alpha 0.
        callbacks.animateChange(still, pos(5), pos(5));
        callbacks.animateChange(added, null, pos(5));
        assertEquals(Arrays.asList(still, added), recyclerView.mItemAnimator.pendingAdditions);
        assertEquals(0f, added.itemView.getAlpha(), 0f);

        // A removed holder, or one with no post-layout position, is queued for removal by
        // animateMove, in call order.
        moved.removed = true;
        callbacks.animateMove(moved, pos(0), pos(40));
        callbacks.animateMove(still, pos(0), null);
        assertEquals(Arrays.asList(moved, still), recyclerView.mItemAnimator.pendingRemovals);
    }

    @Test
    public void firstFrameAndDroppedFrameNeedASurface() {
        // VideoEvents posts its reports through the main-looper handler, so the frames list fills
        // only when that looper is idled.
        List<Object> frames = new ArrayList<>();
        VideoRenderer renderer = new VideoRenderer();
        renderer.eventDispatcher = new VideoEvents(new Handler(Looper.getMainLooper()), (output, time) -> frames.add(output));
        WrappedCallbacks callbacks = new WrappedCallbacks(renderer, 0);
        // Without an output surface neither callback changes anything, and this drop is not
        // counted, as the total below shows.
        callbacks.notifySurfaceRendered();
        callbacks.onFrameDropped();
        assertFalse(renderer.firstFrameRendered);
        renderer.outputSurface = new Surface(new SurfaceTexture(0));
        callbacks.notifySurfaceRendered();
        callbacks.onFrameDropped();
        // Idling runs the posted first-frame report, whose output is the surface; the dropped
        // total is 1, counting only the drop made with a surface.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(renderer.outputSurface), frames);
        assertTrue(renderer.firstFrameRendered);
        assertEquals(1, renderer.droppedFrames);
    }

    @Test
    public void periodIsPreparedOnceWhenItsLastWrapperIs() {
        // The callback records the combined group count on prepare and the period itself on render
        // done.
        List<Object> calls = new ArrayList<>();
        MultiStreamPeriod.Callback callback = new MultiStreamPeriod.Callback() {
            @Override
            public void onPrepared(MultiStreamPeriod period) {
                calls.add(period.trackGroups.length);
            }

            @Override
            public void onRenderDone(MultiStreamPeriod period) {
                calls.add(period);
            }
        };
        // Wrappers of 2 and 3 groups, both prepared, so the period holds 5 groups in all once it
        // is prepared.
        StreamWrapper last = wrapper(3);
        MultiStreamPeriod period = new MultiStreamPeriod(callback, wrapper(2), last);
        WrappedCallbacks callbacks = new WrappedCallbacks(period, 0);
        // This call adds nothing to calls, as the final list shows.
        callbacks.completeIfReady();
        // A wrapper that is not prepared makes completion throw IllegalStateException.
        last.prepared = false;
        assertThrows(IllegalStateException.class, callbacks::completeIfReady);
        last.prepared = true;
        // With one prepare pending, completion fires onPrepared once; group 2 of the second
        // wrapper lands at 2 plus the first wrapper's 2 groups, at index 4.
        period.pendingPrepareCount = 1;
        callbacks.completeIfReady();
        assertSame(last.trackGroups.get(2), period.trackGroups.get(4));
        // onRenderDone reaches the period's callback with the period, even when the loader passed
        // is null.
        callbacks.onRenderDone(null);
        assertEquals(List.of(5, period), calls);
    }

    @Test
    public void holderRendererIsSetAndCleared() {
        // setRenderer fills the holder's renderer, and detachSink clears it to null.
        RendererHolder holder = new RendererHolder();
        WrappedCallbacks callbacks = new WrappedCallbacks(holder, 0);
        callbacks.setRenderer(new FlutterRenderer());
        assertNotNull(holder.renderer);
        callbacks.detachSink();
        assertNull(holder.renderer);
    }

    @Test
    public void loaderErrorIsThrownBeforePendingError() {
        // With neither error set, rethrowPending returns quietly.
        LoadingStream stream = new LoadingStream();
        WrappedCallbacks callbacks = new WrappedCallbacks(stream, 0);
        callbacks.rethrowPending();
        // When both errors are set, the loader's fatal error is thrown first; clearing it exposes
        // the stream's pending error, which is thrown as itself.
        stream.pendingError = new LoadError();
        stream.loader.fatalError = new IOException();
        assertSame(stream.loader.fatalError, assertThrows(IOException.class, callbacks::rethrowPending));
        stream.loader.fatalError = null;
        assertSame(stream.pendingError, assertThrows(IOException.class, callbacks::rethrowPending));
    }

    @Test
    public void resultCodesAreLoggedByNameAndSet() {
        // A pending result gives the receiver a result code to set and read outside a real
        // broadcast.
        ProfileInstallReceiver receiver = new ProfileInstallReceiver();
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, BroadcastReceiver.PendingResult.TYPE_UNREGISTERED, true, false, null, 0, 0));
        WrappedCallbacks callbacks = new WrappedCallbacks(receiver, 0);
        IOException failure = new IOException();
        // Each code is set on the receiver and logged by name under ProfileInstaller: 7 as an
        // error with the failure attached, and 1 as a debug line.
        callbacks.onResultCode(7, failure);
        assertEquals(7, receiver.getResultCode());
        callbacks.onResultCode(1, null);
        assertEquals(1, receiver.getResultCode());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals(List.of(Log.ERROR, "RESULT_IO_EXCEPTION", failure), List.of(logs.get(0).type, logs.get(0).msg, logs.get(0).throwable));
        assertEquals(List.of(Log.DEBUG, "RESULT_INSTALL_SUCCESS"), List.of(logs.get(1).type, logs.get(1).msg));
    }

    @Test
    public void visitWritesAtJoinedPathOrCollectsValues() {
        // Id 3 on a base path joins that path with the visited path and adds the node there,
        // giving a new write set keyed [users, a, b].
        TreeNode node = leaf("v");
        WrappedCallbacks writer = new WrappedCallbacks(new NodePath(List.of("users")), 3);
        PendingWrites writes = (PendingWrites) writer.visitNode(new NodePath(List.of("a", "b")), node, new PendingWrites(Map.of()));
        assertEquals(Map.of(List.of("users", "a", "b"), node), writes.writes);
        // Id 0 on a list just appends the visited value and returns null, even with a null path
        // and accumulator.
        List<Object> values = new ArrayList<>();
        assertNull(new WrappedCallbacks(values, 0).visitNode(null, "x", null));
        assertEquals(List.of("x"), values);
    }

    @Test
    public void startedListenCompletesOnTheRepository() {
        // The hash callback fails the test if it is called; completion must arrive through the
        // repository's main-looper handler, so the looper is idled before the check.
        List<QuerySpec> completed = new ArrayList<>();
        QuerySpec query = new QuerySpec();
        new WrappedCallbacks(new Repository(), 0).startListening(query, new ListenTag(), q -> fail(), completed::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(query), completed);
    }

    @Test
    public void indexFilterSetsPriorityAndTracksChildChanges() {
        // One SortIndex instance serves the filter and every tree, because a tree with a different
        // index is rejected at the end.
        SortIndex index = new SortIndex();
        WrappedCallbacks filter = new WrappedCallbacks(index, 0);
        IndexedTree empty = new IndexedTree(TreeNode.EMPTY, index, null);
        // An empty tree comes back as the same object; a nonempty one gets a node that carries the
        // new priority.
        assertSame(empty, filter.updatePriority(empty, leaf(9)));
        IndexedTree old = new IndexedTree(node("a", leaf(1), "b", leaf(2)), index, null);
        assertEquals(leaf(9), filter.updatePriority(old, leaf(9)).node.priority);
        IndexedTree now = new IndexedTree(node("b", leaf(3), "c", leaf(4)), index, null);
        // Old has a and b, and new has b and c. Collecting records a, present only in old, then b,
        // present in both with a new value, then c, present only in new, with kinds 1, 4 and 2.
        ChangeAccumulator changes = new ChangeAccumulator();
        filter.collectChildEvents(old, now, changes);
        // Replacing b with 3 in old gives a and b 3, and appends a fourth event for b whose old
        // snapshot holds the earlier leaf 2.
        IndexedTree changed = filter.applyChildChange(old, new ChildName("b"), leaf(3), new NodePath(List.of()), null, changes);
        assertEquals(node("a", leaf(1), "b", leaf(3)), changed.node);
        assertEquals(leaf(2), changes.changes.get(3).oldSnapshot.node);
        assertEquals("1a 4b 2c 4b", events(changes));
        // Trees indexed by a different SortIndex instance trip an assertion.
        assertThrows(AssertionError.class, () -> filter.collectChildEvents(old, new IndexedTree(now.node, new SortIndex(), null), null));
    }

    private static StreamWrapper wrapper(int groups) {
        // A prepared wrapper holding the given number of fresh track groups.
        StreamWrapper wrapper = new StreamWrapper();
        wrapper.prepared = true;
        wrapper.trackGroups = new TrackGroupList(Stream.generate(TrackGroup::new).limit(groups).toArray(TrackGroup[]::new));
        return wrapper;
    }

    /**
     * A value node with no children.
     */
    private static TreeNode leaf(Object value) {
        return new TreeNode(value, Map.of(), null);
    }

    private static TreeNode node(String firstKey, TreeNode first, String secondKey, TreeNode second) {
        // Map.of gives no order, so the first child goes in alone and the second is put after it,
        // keeping the order first, then second.
        Map<String, TreeNode> children = new LinkedHashMap<>(Map.of(firstKey, first));
        children.put(secondKey, second);
        return new TreeNode(null, children, null);
    }

    private static String events(ChangeAccumulator changes) {
        // Renders each change as its kind followed by its child's key, such as 1a, joined by
        // spaces.
        return changes.changes.stream().map(change -> change.kind + change.name.key).collect(Collectors.joining(" "));
    }
}
