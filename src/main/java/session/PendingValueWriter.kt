/*
 * Holds a value and a mark that threads can swap together atomically; they start as null and
 * unmarked.
 */
package session

import persist.KeyValueStore
import java.util.concurrent.atomic.AtomicMarkableReference

// A value for [key] that waits, marked, to be written to [store].
class PendingValueWriter(@JvmField val store: KeyValueStore, @JvmField val key: String) {
    @JvmField val pendingValue = AtomicMarkableReference<String?>(null, false)
}
