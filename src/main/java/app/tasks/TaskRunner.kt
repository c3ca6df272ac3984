package app.tasks

import analytics.AnalyticsDispatcher
import analytics.EventAction
import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Trace
import android.util.Log
import androidx.emoji2.text.MetadataRepo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import audio.OutputSink
import bridge.DeferredFlush
import callbacks.ResultCallback
import codec.CodecCallback
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.messaging.WithinAppServiceConnection
import com.google.firebase.messaging.p_2
import compat.RecreationCallbacks
import compat.Recreator
import concurrent.SerialExecutor
import connectivity.ConnectivityStreamHandler
import continuations.TaskCallbacks
import drag.DragHelper
import emoji.FontRequestLoader
import emoji.MetadataRepoLoaderCallback
import errors.SelectorLaunchException
import fonts.FontFamilyRequest
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.platform.PlatformViewsController
import java.lang.reflect.Method
import java.nio.MappedByteBuffer
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicMarkableReference
import listeners.EntryToken
import loading.LoadCounter
import logging.LogUtil
import metadata.MetadataReader
import picker.PickerLauncher
import playback.ScheduledWork
import player.PlaybackFailure
import player.PlaybackLoop
import player.QueuedMessage
import selector.SelectorLauncher
import session.PendingValueWriter
import shared.NetworkHelpers
import shared.PairTaskRunner
import sheets.SettleTask
import startup.LoaderTask
import storage.PersistentQueue
import support.AutoInitState
import sync.SyncClient
import sync.SyncJob
import textfield.ClearIconDelegate
import textfield.DropdownIconDelegate
import typeface.TypefaceFactory
import ui.DeferredCallback
import ui.Reporter
import utils.SystemHelpers

// Runs one of several small tasks on [payload], selected by [kind].
class TaskRunner(@JvmField val payload: Any, @JvmField val kind: Int) : Runnable {

    /**
     * Builds a kind 3 runner that delivers the queued message; the playback loop argument is never
     * read.
     */
    constructor(unused: PlaybackLoop, payload: QueuedMessage) : this(payload, 3)

    /**
     * Builds a kind 26 runner over the map entry; the token argument is never read.
     */
    constructor(entry: Map.Entry<*, *>, token: EntryToken) : this(entry, 26)

    /**
     * Each branch casts payload to the type that branch expects, so a payload that does not match
     * its kind throws ClassCastException; any kind other than 0 to 28 falls through to the pending
     * value writer branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val client: QueueClient = payload as QueueClient
                // Hands the client back to its own task queue, wrapped as a kind 3 ClientTask, so
                // the work runs on that queue rather than on the thread calling run.
                client.taskQueue.submit(ClientTask(client, 3))
            }
            1 -> {
                val activity: Activity = payload as Activity
                // A finishing activity is left alone and is not recreated.
                if (activity.isFinishing) return
                val handler: Handler = Recreator.mainHandler
                val method: Method? = Recreator.relaunchMethod
                // From API 28 on, the platform recreate is used directly and none of the
                // reflective fields are touched.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    activity.recreate()
                } else {
                    var handled: Boolean = false
                    // The reflective relaunch is tried only when a stop hook exists and either the
                    // device is not on API 26 or 27 or the relaunch method was found; on 26 or 27
                    // without the method it goes straight to plain recreate.
                    if ((Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1 || method != null) &&
                        (Recreator.stopHook != null || Recreator.legacyStopHook != null)
                    ) {
                        try {
                            // The token and the activity thread are read reflectively, and if
                            // either is null, handled stays false so the plain recreate below
                            // runs.
                            val token: Any? = Recreator.tokenField.get(activity)
                            if (token != null) {
                                val activityThread: Any? = Recreator.activityThreadField.get(activity)
                                if (activityThread != null) {
                                    val application: Application = activity.application
                                    val callbacks = RecreationCallbacks(activity)
                                    // The callbacks are registered before the relaunch so they are
                                    // in place while the new instance is created; the two
                                    // PairTaskRunner posts bracket the relaunch on the main
                                    // handler.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    handler.post(PairTaskRunner(7, callbacks, token, false))
                                    // The finally block makes sure the kind 8 post, carrying the
                                    // application and callbacks, is queued even when the relaunch
                                    // call throws.
                                    try {
                                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                                            // On API 26 and 27 the relaunch method is invoked on
                                            // the activity thread with the token and a fixed set
                                            // of null, zero and false arguments.
                                            method!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        handler.post(PairTaskRunner(8, application, callbacks, false))
                                    }
                                    // Set only after the whole reflective path has finished
                                    // without throwing.
                                    handled = true
                                }
                            }
                        } catch (e: Throwable) {
                            // Any reflective or relaunch failure falls back to the plain recreate
                            // below.
                            handled = false
                        }
                    }
                    if (!handled) {
                        activity.recreate()
                    }
                }
            }
            2 -> {
                val streamHandler: ConnectivityStreamHandler = payload as ConnectivityStreamHandler
                val sink: EventChannel.EventSink = streamHandler.events
                val connectivityManager: ConnectivityManager = streamHandler.connectivity.manager
                // Pushes the connection types for the currently active network's capabilities into
                // the event sink.
                sink.success(NetworkHelpers.connectionTypes(connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)))
            }
            3 -> {
                val message: QueuedMessage = payload as QueuedMessage
                try {
                    synchronized(message) {}
                    try {
                        // The message is marked processed in the finally block, so this happens
                        // whether or not handleMessage completes normally.
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markProcessed(true)
                    }
                } catch (failure: PlaybackFailure) {
                    LogUtil.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", failure)
                    // After logging, the failure is rethrown wrapped in an unchecked
                    // RuntimeException.
                    throw RuntimeException(failure)
                }
            }
            4 -> {
                val dispatcher: AnalyticsDispatcher = payload as AnalyticsDispatcher
                // The event, with code 1028 and action 11, is sent at the current event time
                // before the listeners are released, so it is still delivered to them.
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1028, EventAction(11))
                dispatcher.listeners.release()
            }
            5 -> {
                val settleTask: SettleTask = payload as SettleTask
                // The posted flag is cleared first, so a settleTo call made from this run can post
                // the task again.
                settleTask.posted = false
                val sideSheetBehavior: SideSheetBehavior<*> = settleTask.behavior
                val dragHelper: DragHelper? = sideSheetBehavior.viewDragHelper
                // While the drag helper is still settling, settleTo is called again to keep the
                // animation going. Otherwise, if the behavior is still settling, the target state
                // is applied directly.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settleTask.settleTo(settleTask.targetState)
                } else if (sideSheetBehavior.state == SideSheetBehavior.STATE_SETTLING) {
                    sideSheetBehavior.setStateInternal(settleTask.targetState)
                }
            }
            6 -> {
                val sink: OutputSink = payload as OutputSink
                // The renderer is flagged for reset and the counter zeroed only once
                // elapsedSinceReset reaches 300000; at 299999 nothing changes.
                if (sink.elapsedSinceReset >= 300000L) {
                    sink.owner.renderer.needsReset = true
                    sink.elapsedSinceReset = 0L
                }
            }
            7 -> {
                (payload as ClearIconDelegate).updateIconState(true)
            }
            8 -> {
                val delegate: DropdownIconDelegate = payload as DropdownIconDelegate
                // The popup state is read once and used for both the icon and the flag, so the two
                // always agree.
                val isPopupShowing: Boolean = delegate.autoCompleteView.isPopupShowing()
                delegate.updateIconState(isPopupShowing)
                delegate.dropdownShown = isPopupShowing
            }
            9 -> {
                val serialExecutor: SerialExecutor = payload as SerialExecutor
                val executor: Executor = serialExecutor.executor
                val queue: ConcurrentLinkedQueue<Runnable> = serialExecutor.queue
                val isDraining: AtomicBoolean = serialExecutor.draining
                // The compare-and-set lets only one drain pass run at a time; a runner that loses
                // the race returns without polling. Each pass runs at most one queued task, so
                // tasks run one after another in queue order.
                if (isDraining.compareAndSet(false, true)) {
                    try {
                        queue.poll()?.run()
                    } finally {
                        // The flag is cleared before the queue is checked, so the follow-up runner
                        // scheduled just below can take it; if the queue is empty, no new runner
                        // is scheduled.
                        isDraining.set(false)
                        if (!queue.isEmpty()) {
                            executor.execute(TaskRunner(serialExecutor, 9))
                        }
                    }
                }
            }
            10 -> {
                (payload as DeferredFlush).flush()
            }
            11 -> {
                (payload as LoaderTask).loader.flutterJni.prefetchDefaultFontManager()
            }
            12 -> {
                val callback: CodecCallback = payload as CodecCallback
                // Under the lock, nothing happens after shutdown. Otherwise the pending flush
                // count drops by one: from 1 it reaches 0 and the flush finishes, from 3 it
                // reaches 2 and nothing else happens, and from 0 it reaches -1 and an
                // IllegalStateException is stored as the pending error.
                synchronized(callback.lock) {
                    if (!callback.shutDown) {
                        val pending: Long = callback.pendingFlushes - 1
                        callback.pendingFlushes = pending
                        if (pending <= 0) {
                            if (pending < 0) {
                                synchronized(callback.lock) {
                                    callback.pendingError = IllegalStateException()
                                }
                            } else {
                                callback.finishFlush()
                            }
                        }
                    }
                }
            }
            13 -> {
                (payload as HandlerThread).quit()
            }
            14 -> {
                (payload as ScheduledWork).perform()
            }
            15 -> {
                (payload as ResultCallback).onResult(null)
            }
            16 -> {
                val job: SyncJob = payload as SyncJob
                val client: SyncClient = job.client
                // On a successful fetch, the kind 3 continuation runs on the client's executor.
                // The failure listener is attached to the chained task, so a failure of either the
                // fetch or the continuation reaches the kind 4 callback on the job's callback
                // executor.
                client.source.fetch().onSuccessTask(client.executor, TaskCallbacks(client, 3))
                    .addOnFailureListener(job.callbackExecutor, TaskCallbacks(job, 4))
            }
            17 -> {
                val owner: ProcessLifecycleOwner = payload as ProcessLifecycleOwner
                val registry: LifecycleRegistry = owner.registry
                // ON_PAUSE is sent only when no activity is resumed. ON_STOP additionally needs
                // pauseSent, so it never comes before a pause: with resumed at 0 and started at 1,
                // only the pause is sent.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.stopSent = true
                }
            }
            // Reports a launch failure to the selector's callback instead of a result.
            18 -> {
                (payload as SelectorLauncher).callback().onError(SelectorLaunchException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            }
            19 -> {
                (payload as com.google.android.material.timepicker.e_2).g()
            }
            20 -> {
                saveJoinedStrings()
            }
            21 -> {
                val request: WithinAppServiceConnection.BindRequest = payload as WithinAppServiceConnection.BindRequest
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " finishing.")
                // trySetResult completes the waiting task with a null result, and does nothing if
                // that task has already been completed.
                request.taskCompletionSource.trySetResult(null)
            }
            22 -> {
                val counter: LoadCounter = payload as LoadCounter
                counter.pending--
            }
            23 -> {
                val deferred: DeferredCallback = payload as DeferredCallback
                val runnable: Runnable? = deferred.callback
                // The callback runs at most once, because it is cleared after it runs; if it
                // throws, it stays set.
                if (runnable != null) {
                    runnable.run()
                    deferred.callback = null
                }
            }
            24 -> {
                Reporter.report(payload as Reporter)
            }
            25 -> {
                (payload as PickerLauncher).callback().onError(SelectorLaunchException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            }
            26 -> {
                val entry: Map.Entry<*, *> = payload as Map.Entry<*, *>
                val handler: p_2 = entry.key as p_2
                val autoInit: AutoInitState = handler.autoInit
                // Only the key of the entry is used, and sync starts only when its auto-init state
                // is enabled.
                if (autoInit.isEnabled()) {
                    autoInit.messaging.startSyncIfNecessary()
                }
            }
            27 -> {
                PlatformViewsController.b(payload as PlatformViewsController)
            }
            28 -> {
                loadMetadata()
            }
            else -> {
                val writer: PendingValueWriter = payload as PendingValueWriter
                var value: String? = null
                var changed = false
                val pendingRef: AtomicMarkableReference<String?> = writer.pendingValue
                // Under the reference's lock, a marked value is taken and the mark is cleared
                // while the value is kept. Two runs for one mark therefore write only once, and
                // the store write happens outside the lock.
                synchronized(pendingRef) {
                    if (pendingRef.isMarked) {
                        value = pendingRef.reference
                        pendingRef.set(value, false)
                        changed = true
                    }
                }
                if (changed) {
                    writer.store.write(writer.key, value)
                }
            }
        }
    }

    /**
     * Loads emoji metadata for the font request and reports either onLoaded or onFailed, reading
     * the callback under the lock each time because it may have been cleared meanwhile. It returns
     * early without doing anything if the callback is already gone, and cleanUp runs after either
     * report.
     */
    private fun loadMetadata() {
        val request: FontRequestLoader = payload as FontRequestLoader
        synchronized(request.lock) {
            if (request.callback == null) {
                return
            }
        }
        try {
            val fontFamily: FontFamilyRequest = request.fetchFont()
            val resultCode: Int = fontFamily.resultCode
            if (resultCode == 2) {
                synchronized(request.lock) {
                }
            }
            // Any code other than 0 throws; for example, code 1 produces "fetchFonts result is not
            // OK. (1)", which the catch below passes to onFailed.
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. (" + resultCode + ")")
            }
            // Each trace section is ended in a finally block, so the nesting stays balanced even
            // when a step throws.
            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
            val metadataRepo: MetadataRepo = try {
                Trace.beginSection(SystemHelpers.traceName("TypefaceCompat.createFromFontInfo"))
                val typeface: Typeface? = try {
                    TypefaceFactory.impl.createFromFontInfo(request.context, arrayOf(fontFamily), Typeface.NORMAL)
                } finally {
                    Trace.endSection()
                }
                val fontBuffer: MappedByteBuffer? = SystemHelpers.mapReadOnly(request.context, fontFamily.uri)
                // Both the typeface and the read-only mapping of the font file are required; if
                // either is missing, the load fails.
                if (fontBuffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                try {
                    // The repo pairs the typeface with the metadata parsed from the mapped font
                    // buffer.
                    MetadataRepo(typeface, MetadataReader.read(fontBuffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            synchronized(request.lock) {
                val callback: MetadataRepoLoaderCallback? = request.callback
                if (callback != null) {
                    callback.onLoaded(metadataRepo)
                }
            }
            request.cleanUp()
        } catch (throwable: Throwable) {
            synchronized(request.lock) {
                val callback: MetadataRepoLoaderCallback? = request.callback
                if (callback != null) {
                    callback.onFailed(throwable)
                }
            }
            request.cleanUp()
        }
    }

    /**
     * Joins every entry with the separator after each one, so a trailing separator remains:
     * entries a and b with "," become "a,b,". The entries lock is held across both the joining and
     * the synchronous commit.
     */
    private fun saveJoinedStrings() {
        val queue: PersistentQueue = payload as PersistentQueue
        synchronized(queue.entries) {
            queue.preferences.edit().putString(queue.key, StringBuilder().apply {
                queue.entries.forEach { entry ->
                    append(entry)
                    append(queue.separator)
                }
            }.toString()).commit()
        }
    }
}
