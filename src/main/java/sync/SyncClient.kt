/*
 * Keeps a fetch source, the executor for its work, and the last activated value.
 */
package sync

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

// Fetches from its [source] and keeps the fetched value, working on [executor].
class SyncClient(@JvmField val source: Source, @JvmField val executor: Executor) {
    @JvmField var value: Any? = null

    fun interface Source {
        fun fetch(): Task<Any?>
    }

    fun activate(result: Any?): Task<Any?> {
        // Stores the result first, then returns an already completed task that holds the same
        // value, so callers can chain on it.
        value = result
        return Tasks.forResult(result)
    }
}
