/*
 * Each submit queues the task first and only then hands TaskRunner kind 9 to the executor, so the
 * drain it starts can already see the task.
 */
package executors

import app.tasks.TaskRunner
import concurrent.SerialExecutor
import java.util.concurrent.Executor
import scheduling.TaskQueue

// Runs submitted tasks one at a time, in order, on [executor].
class SerialTaskQueue(executor: Executor) : SerialExecutor(executor), TaskQueue {
    override fun submit(task: Runnable) {
        queue.add(task)
        executor.execute(TaskRunner(this, 9))
    }
}
