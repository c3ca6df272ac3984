/*
 * Bundles a query with its completion callback so the report can run later as a task; run just
 * calls onListenComplete with the stored query.
 */
package sync;

import query.QuerySpec;

/** Completes a listen that a provider started; the provider is not needed to complete it. */
public class ListenCompleteTask implements Runnable {
    public final QuerySpec query;
    public final ListenCallback callback;

    public ListenCompleteTask(ListenProvider provider, QuerySpec query, ListenCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onListenComplete(query);
    }
}
