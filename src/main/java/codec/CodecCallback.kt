/*
 * Keeps codec callback state beside a lock object for callers: a shutdown flag, a count of pending
 * flushes, a stored error and the numbers of the buffers made available, in arrival order.
 */
package codec

import java.util.ArrayDeque

// Codec callback state: buffers made available, pending flushes and a stored error.
class CodecCallback {
    @JvmField val lock = Any()
    @JvmField var shutDown = false
    @JvmField var pendingFlushes = 0L
    @JvmField var pendingError: IllegalStateException? = null
    @JvmField val availableBuffers = ArrayDeque<Int>()

    // A finished flush drops the buffers the codec made available before it.
    fun finishFlush() {
        availableBuffers.clear()
    }
}
