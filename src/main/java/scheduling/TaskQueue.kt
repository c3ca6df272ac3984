/*
 * Accepts tasks to run; when they run and on which thread is up to the implementation.
 */
package scheduling

// A queue that runs the tasks submitted to it.
interface TaskQueue {
    fun submit(task: Runnable)
}
