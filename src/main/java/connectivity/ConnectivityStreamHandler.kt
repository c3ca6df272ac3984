/*
 * Serves the connectivity event channel. onListen stores the sink, then runs TaskRunner kind 2 at
 * once on the calling thread. onCancel does nothing, so the stored sink is kept.
 */
package connectivity

import android.net.ConnectivityManager
import app.tasks.TaskRunner
import io.flutter.plugin.common.EventChannel

// Holds the platform connectivity manager.
class Connectivity(@JvmField val manager: ConnectivityManager)

// Serves the connectivity event channel: a listener gets the current connection types.
class ConnectivityStreamHandler(@JvmField val connectivity: Connectivity) : EventChannel.StreamHandler {
    lateinit var events: EventChannel.EventSink

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        this.events = events
        TaskRunner(this, 2).run()
    }

    override fun onCancel(arguments: Any?) {}
}
