/*
 * As a success continuation it chains SyncClient.activate on the result; as a failure listener it
 * stores the exception on a SyncJob. The target must fit the role it is used in, or the cast
 * throws.
 */
package continuations

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import sync.SyncClient
import sync.SyncJob

// Task steps of a sync, by kind: 3 the client's success step, 4 the job's failure step.
class TaskCallbacks(@JvmField val target: Any, @JvmField val kind: Int) : SuccessContinuation<Any?, Any?>, OnFailureListener {
    override fun then(result: Any?): Task<Any?> = (target as SyncClient).activate(result)

    override fun onFailure(exception: Exception) {
        (target as SyncJob).error = exception
    }
}
