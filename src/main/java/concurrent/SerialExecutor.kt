/*
 * Shares a lock-free queue of tasks and an atomic draining flag with the task that drains them, so
 * any thread may add work.
 */
package concurrent

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

// The queue and drain flag that TaskRunner kind 9 drains on [executor].
open class SerialExecutor(@JvmField val executor: Executor) {
    @JvmField val queue = ConcurrentLinkedQueue<Runnable>()
    @JvmField val draining = AtomicBoolean()
}
