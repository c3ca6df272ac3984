/*
 * A message for a target; markProcessed sets processed and wakes every thread waiting on the
 * message.
 */
package player

// Receives the messages sent to it.
interface MessageTarget {
    @Throws(PlaybackFailure::class)
    fun handleMessage(type: Int, payload: Any?)
}

class PlaybackFailure(message: String?) : Exception(message)

class PlaybackLoop

// A message for [target]; waiters on it are woken once it is processed.
class QueuedMessage(@JvmField val target: MessageTarget, @JvmField val type: Int, @JvmField val payload: Any?) {
    @JvmField var processed = false

    /**
     * notifyAll needs the monitor held, which Synchronized provides; without it the call throws
     * IllegalMonitorStateException.
     */
    @Synchronized
    fun markProcessed(processed: Boolean) {
        this.processed = processed
        (this as Object).notifyAll()
    }
}
