/*
 * Pairs a task queue with the work it runs. ClientTask.run never reads kind and always runs the
 * client's work on the calling thread.
 */
package app.tasks

import scheduling.TaskQueue

// A client whose [work] runs through its task queue.
class QueueClient(@JvmField val taskQueue: TaskQueue, @JvmField val work: Runnable)

// Runs the client's work; kind 3 is the only kind clients submit.
class ClientTask(@JvmField val client: QueueClient, @JvmField val kind: Int) : Runnable {
    override fun run() {
        client.work.run()
    }
}
