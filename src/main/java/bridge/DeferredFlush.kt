/*
 * Holds a Flushable and flushes it only when flush is called; any IOException reaches the caller.
 */
package bridge

import java.io.Flushable

// A flush of [target] put off until this runs.
class DeferredFlush(@JvmField val target: Flushable) {
    fun flush() {
        target.flush()
    }
}
