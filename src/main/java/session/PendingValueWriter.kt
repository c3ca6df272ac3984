package session

import java.util.concurrent.atomic.AtomicMarkableReference

// A value for [key] that waits, marked, to be written to [store].
class PendingValueWriter(@JvmField val store: Any, @JvmField val key: Any) {
    @JvmField val pendingValue = AtomicMarkableReference<String?>(null, false)
}
