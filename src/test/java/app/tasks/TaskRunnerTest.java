/*
 * Exercises TaskRunner, which is built from a payload and a kind number and does that kind's work
 * on the payload when run() is called. Each test builds the payload's objects and runs it through
 * the static helper or the token constructor. It then checks the payload's fields or the entries
 * added to the shared got list. Executors that only collect their runnables into a list let a test
 * decide when a queued pass runs, so it can check order. Robolectric supplies the context, the
 * preferences and a main looper, which must be idled before posted work is visible.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.AnalyticsDispatcher;
import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.view.View;
import android.widget.*;
import androidx.emoji2.text.MetadataRepo;
import androidx.lifecycle.*;
import audio.*;
import codec.CodecCallback;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.timepicker.e_2;
import com.google.firebase.messaging.*;
import concurrent.SerialExecutor;
import emoji.*;
import errors.LaunchCallback;
import fonts.FontFamilyRequest;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.PlatformViewsController;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import persist.KeyValueStore;
import player.*;
import session.PendingValueWriter;
import sheets.SettleTask;
import storage.PersistentQueue;
import support.*;
import sync.*;
import textfield.*;
import ui.*;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    /**
     * The Robolectric application, used to build views, scrollers and SharedPreferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Log of what callbacks saw; JUnit makes a new test object per test, so each test starts with
     * an empty list.
     */
    private final List<Object> got = new ArrayList<>();

    /**
     * Runs on the calling thread, so anything the runner throws reaches the test, which the
     * failure case relies on.
     */
    private static void run(Object payload, int kind) {
        new TaskRunner(payload, kind).run();
    }

    @Test
    public void clientTaskRunsThroughSerialQueue() {
        List<Runnable> passes = new ArrayList<>();
        run(new QueueClient(new executors.SerialTaskQueue(passes::add), () -> got.add("work")), 0);
        // Runs the first pass the queue submitted, by hand; the client's work must then be the
        // only entry in the log.
        passes.get(0).run();
        assertEquals(List.of("work"), got);
    }

    @Test
    public void recreatesLiveActivityOnly() {
        // setup() takes the activity through create, start and resume.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity first = controller.get();
        run(first, 1);
        // Recreation reaches the controller only after the main looper runs what was posted.
        shadowOf(Looper.getMainLooper()).idle();
        // A different instance from the controller means the activity was recreated.
        assertNotSame(first, controller.get());
        Activity finishing = controller.get();
        // Once finish() is called, kind 1 must leave the activity alone, so the controller keeps
        // the same instance.
        finishing.finish();
        run(finishing, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(finishing, controller.get());
    }

    @Test
    public void deliversMessageAndRethrowsFailure() {
        // The target sees the type and the payload, so 5 and "p" give "5:p".
        QueuedMessage message = new QueuedMessage((type, payload) -> got.add(type + ":" + payload), 5, "p");
        run(message, 3);
        assertEquals(List.of("5:p"), got);
        QueuedMessage failing = new QueuedMessage((type, payload) -> { throw new PlaybackFailure("x"); }, 1, null);
        // Comes out as a RuntimeException whose cause is the target's PlaybackFailure.
        assertTrue(assertThrows(RuntimeException.class, () -> run(failing, 3)).getCause() instanceof PlaybackFailure);
        // Both messages are marked processed, the failing one too.
        assertTrue(message.processed && failing.processed);
        // One entry under this tag over the whole test: only the failure logged.
        assertEquals(1, ShadowLog.getLogsForTag("ExoPlayerImplInternal").size());
    }

    @Test
    public void releaseSendsEventThenReleasesListeners() {
        AnalyticsDispatcher dispatcher = new AnalyticsDispatcher();
        dispatcher.listeners.listeners.add((time, id, action) -> got.add(id + "/" + action.kind));
        run(dispatcher, 4);
        // Seeing the event at all shows it was dispatched before the listeners were cleared;
        // reversing the two steps would leave this list empty.
        assertEquals(List.of("1028/11"), got);
        assertTrue(dispatcher.listeners.listeners.isEmpty());
    }

    @Test
    public void settlesOnOrAppliesTargetState() {
        SideSheetBehavior<View> behavior = new SideSheetBehavior<>();
        OverScroller scroller = new OverScroller(context);
        // 100 pixels over 1000 ms, so the scroll is still running when the task first runs.
        scroller.startScroll(0, 0, 100, 0, 1000);
        behavior.viewDragHelper = new drag.DragHelper(scroller);
        behavior.state = 2;
        SettleTask task = new SettleTask(behavior, new View(context));
        task.targetState = 3;
        run(task, 5);
        // While the drag helper is still settling, the task reposts itself and leaves the state at
        // 2.
        assertTrue(task.posted && behavior.state == 2);
        // With the scroll finished, the next run applies the target state 3.
        scroller.forceFinished(true);
        run(task, 5);
        assertEquals(3, behavior.state);
    }

    @Test
    public void flagsCountersAndIconStates() {
        AudioRenderer renderer = new AudioRenderer();
        OutputSink sink = new OutputSink(new SinkOwner(renderer));
        // One below 300000, so no reset is flagged.
        sink.elapsedSinceReset = 299999;
        run(sink, 6);
        assertFalse(renderer.needsReset);
        // At 300000 the renderer is flagged for reset and the counter restarts from 0.
        sink.elapsedSinceReset = 300000;
        run(sink, 6);
        assertTrue(renderer.needsReset && sink.elapsedSinceReset == 0);
        View icon = new View(context);
        icon.setVisibility(View.GONE);
        run(new ClearIconDelegate(icon), 7);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.setActivated(true);
        DropdownIconDelegate dropdown = new DropdownIconDelegate(new AutoCompleteTextView(context), icon);
        // Kind 8 must clear both the shown flag and the icon's activated state.
        dropdown.dropdownShown = true;
        run(dropdown, 8);
        assertFalse(icon.isActivated() || dropdown.dropdownShown);
        DeferredCallback deferred = new DeferredCallback(() -> got.add("once"));
        run(deferred, 23);
        // The second run of the same callback adds nothing; it fires once.
        run(deferred, 23);
        assertEquals(List.of("once"), got);
    }

    @Test
    public void serialExecutorRunsOneEachPassInOrder() {
        List<Runnable> passes = new ArrayList<>();
        SerialExecutor executor = new SerialExecutor(passes::add);
        executor.queue.addAll(List.of(() -> got.add(0), () -> got.add(1), () -> got.add(2)));
        // While a drain is marked in progress, kind 9 runs nothing.
        executor.draining.set(true);
        run(executor, 9);
        assertTrue(got.isEmpty());
        executor.draining.set(false);
        run(executor, 9);
        // One run takes only the head item and leaves the rest to passes submitted to the
        // executor.
        assertEquals(List.of(0), got);
        while (!passes.isEmpty()) passes.remove(0).run();
        assertEquals(List.of(0, 1, 2), got);
    }

    @Test
    public void codecFlushCountsDown() {
        CodecCallback codec = new CodecCallback();
        codec.availableBuffers.add(1);
        codec.pendingFlushes = 1;
        run(codec, 12);
        // With one flush outstanding, the run empties the buffer list and raises no error.
        assertTrue(codec.availableBuffers.isEmpty() && codec.pendingError == null);
        run(codec, 12);
        // Running again after that flush records an error.
        assertNotNull(codec.pendingError);
        codec.shutDown = true;
        run(codec, 12);
        // With the codec shut down, the flush counter must read -1.
        assertEquals(-1, codec.pendingFlushes);
    }

    @Test
    public void simpleKindsReachTheirTargets() throws Exception {
        run(new bridge.DeferredFlush(() -> got.add("flush")), 10);
        FlutterJNI jni = new FlutterJNI();
        run(new startup.LoaderTask(new EngineLoader(jni)), 11);
        HandlerThread thread = new HandlerThread("t");
        thread.start();
        run(thread, 13);
        // Kind 13 must end the thread; join waits at most 1000 ms before isAlive is checked.
        thread.join(1000);
        run(new playback.ScheduledWork(() -> got.add("work")), 14);
        // The callback is the log's add, so the null entry in the final list is the result kind 15
        // delivers.
        run((callbacks.ResultCallback) got::add, 15);
        e_2 picker = new e_2();
        run(picker, 19);
        WithinAppServiceConnection.BindRequest pending = new WithinAppServiceConnection.BindRequest(new Intent("act"));
        run(pending, 21);
        loading.LoadCounter counter = new loading.LoadCounter(2);
        // Each kind 22 run lowers the count by one, so 2 becomes 1.
        run(counter, 22);
        run(new Reporter(() -> got.add("report")), 24);
        PlatformViewsController views = new PlatformViewsController();
        run(views, 27);
        assertFalse(thread.isAlive());
        assertTrue(jni.fontManagerPrefetched && picker.updated && pending.taskCompletionSource.getTask().isSuccessful() && views.flushed);
        assertEquals(1, counter.pending);
        // Kinds 10, 14, 15 and 24 each add one entry in the order they were run, so each finished
        // its work before returning.
        assertEquals(Arrays.asList("flush", "work", null, "report"), got);
    }

    @Test
    public void syncStepsRunOnTheirExecutors() {
        // Both executors log their name and then run inline, so the log shows which executor each
        // step used and in what order.
        Executor client = r -> { got.add("client"); r.run(); };
        Executor callbacks = r -> { got.add("callback"); r.run(); };
        SyncJob job = new SyncJob(new SyncClient(() -> Tasks.<Object>forResult("v"), client), callbacks);
        run(job, 16);
        Exception boom = new Exception();
        // The job must keep this very exception, not a wrapper.
        SyncJob failing = new SyncJob(new SyncClient(() -> Tasks.forException(boom), client), callbacks);
        run(failing, 16);
        assertEquals("v", job.client.value);
        assertSame(boom, failing.error);
        // For each job the client step runs first and the callback step after it.
        assertEquals(List.of("client", "callback", "client", "callback"), got);
    }

    @Test
    public void processLifecyclePausesBeforeStop() {
        ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
        // A resumed count above 0 means kind 17 dispatches nothing.
        owner.resumedCounter = 1;
        run(owner, 17);
        assertTrue(owner.registry.events.isEmpty());
        owner.resumedCounter = 0;
        owner.startedCounter = 1;
        // Resumed 0 but started 1: only ON_PAUSE is dispatched.
        run(owner, 17);
        owner.startedCounter = 0;
        // Started 0 as well: ON_PAUSE again, then ON_STOP, and stopSent is set.
        run(owner, 17);
        assertEquals(List.of(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), owner.registry.events);
        assertTrue(owner.stopSent);
    }

    @Test
    public void launchFailuresReachCallbackWithHint() {
        // The assertion runs inside the callback, so a message without the Activity-based hint
        // fails the test when the runner delivers it.
        LaunchCallback callback = e -> assertTrue(got.add(e.getMessage()) && e.getMessage().contains("Activity-based"));
        run(new selector.SelectorLauncher(callback), 18);
        run(new picker.PickerLauncher(callback), 25);
        // Two entries: kinds 18 and 25 each reported one failure.
        assertEquals(2, got.size());
    }

    @Test
    public void queueSavedAsJoinedStrings() {
        SharedPreferences preferences = context.getSharedPreferences("queue", 0);
        ArrayDeque<String> entries = new ArrayDeque<>(List.of("a", "b"));
        run(new PersistentQueue(preferences, "k", ";", entries), 20);
        // Each entry is written followed by the separator, so a and b give "a;b;".
        assertEquals("a;b;", preferences.getString("k", null));
        entries.clear();
        run(new PersistentQueue(preferences, "k", ";", entries), 20);
        // An empty queue stores the empty string rather than removing the key.
        assertEquals("", preferences.getString("k", null));
    }

    @Test
    public void autoInitStartsMessagingOnlyWhenEnabled() {
        FirebaseMessaging messaging = new FirebaseMessaging();
        AutoInitState state = new AutoInitState(messaging, false);
        Map.Entry<p_2, String> entry = Map.entry(new p_2(state), "v");
        // Token constructor path: with auto-init disabled, messaging sync is not started.
        new TaskRunner(entry, new listeners.EntryToken()).run();
        assertFalse(messaging.syncStarted);
        state.enabled = true;
        run(entry, 26);
        assertTrue(messaging.syncStarted);
    }

    @Test
    public void emojiFontLoadsOrFails() throws Exception {
        // A 60-byte font whose meta table has one Emji entry holding the bytes of "data", which
        // the loaded repo must expose as its metadata.
        ByteBuffer font = ByteBuffer.allocate(60).putInt(0x10000).putShort((short) 1).position(12);
        font.put("meta".getBytes()).putInt(0).putInt(28).putInt(32).putInt(1).putInt(0).putInt(0).putInt(1);
        font.put("Emji".getBytes()).putInt(28).putInt(4).put("data".getBytes());
        File file = File.createTempFile("emoji", ".ttf");
        Files.write(file.toPath(), font.array());
        // A one-element array lets the fetch lambda read the status the test changes later: 0
        // loads, 1 fails.
        int[] code = {0};
        FontRequestLoader loader = new FontRequestLoader(context, () -> {
            got.add("fetch");
            return new FontFamilyRequest(code[0], Uri.fromFile(file));
        });
        MetadataRepoLoaderCallback callback = new MetadataRepoLoaderCallback() {
            @Override public void onLoaded(MetadataRepo repo) { got.add(repo); }
            @Override public void onFailed(Throwable throwable) { got.add(throwable); }
        };
        loader.callback = callback;
        run(loader, 28);
        // Index 1, since the fetch entry comes first.
        MetadataRepo repo = (MetadataRepo) got.get(1);
        assertTrue(repo.typeface != null && repo.metadata.equals(ByteBuffer.wrap("data".getBytes())));
        code[0] = 1;
        loader.callback = callback;
        run(loader, 28);
        // Index 3: the second fetch is at 2, then the failure.
        assertTrue(got.get(3) instanceof RuntimeException);
        assertNull(loader.callback);
        run(loader, 28);
        // Still 4 entries, not even a fetch: with no callback the loader does not query the font.
        assertEquals(4, got.size());
    }

    @Test
    public void markedPendingValueWrittenOnce() {
        SharedPreferences preferences = context.getSharedPreferences("values", 0);
        PendingValueWriter writer = new PendingValueWriter(new KeyValueStore(preferences), "key");
        run(writer, 29);
        // No value is marked pending yet, so nothing is written.
        assertFalse(preferences.contains("key"));
        writer.pendingValue.set("v", true);
        run(writer, 29);
        assertEquals("v", preferences.getString("key", null));
        preferences.edit().putString("key", "other").commit();
        run(writer, 29);
        // The outside write stays, so a marked value is written only once.
        assertEquals("other", preferences.getString("key", null));
    }
}
