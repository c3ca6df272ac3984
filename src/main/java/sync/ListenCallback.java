/*
 * Receives the query whose listen has finished, once it completes.
 */
package sync;

import query.QuerySpec;

/** Told when a listen on a query completes. */
public interface ListenCallback {
    void onListenComplete(QuerySpec query);
}
