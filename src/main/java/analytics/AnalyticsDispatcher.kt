/*
 * Fans each analytics event out to every registered listener, with the time taken from elapsed
 * realtime by currentEventTime. ListenerSet.release drops every listener, so later events reach no
 * one.
 */
package analytics

import android.os.SystemClock
import java.util.concurrent.CopyOnWriteArraySet

// The action an event carries to its listeners, by kind (11: the player was released).
class EventAction(@JvmField val kind: Int)

interface AnalyticsListener {
    fun onEvent(time: Long, eventId: Int, action: EventAction)
}

class ListenerSet {
    /**
     * A copy-on-write set lets listeners be added or released while sendEvent is iterating; each
     * loop works on a snapshot and never throws ConcurrentModificationException.
     */
    @JvmField val listeners = CopyOnWriteArraySet<AnalyticsListener>()

    fun release() {
        listeners.clear()
    }
}

// Sends analytics events to its listeners.
class AnalyticsDispatcher {
    @JvmField val listeners = ListenerSet()

    fun currentEventTime(): Long = SystemClock.elapsedRealtime()

    fun sendEvent(time: Long, eventId: Int, action: EventAction) {
        for (listener in listeners.listeners) listener.onEvent(time, eventId, action)
    }
}
