/*
 * Pairs a client with the executor that its callbacks run on, plus one failure slot.
 */
package sync

import java.util.concurrent.Executor

// One sync of [client]; a failure is kept in [error], set on [callbackExecutor].
class SyncJob(@JvmField val client: SyncClient, @JvmField val callbackExecutor: Executor) {
    @JvmField var error: Exception? = null
}
