/*
 * Starts listens with a tag and separate hash and completion callbacks, stops them by query, and
 * folds tree nodes into an accumulator.
 */
package sync;

import query.QuerySpec;

/** Starts and stops listens on queries, and visits the nodes of a tree. */
public interface ListenProvider {
    void startListening(QuerySpec query, ListenTag tag, ListenCallback hashCallback, ListenCallback completionCallback);

    void stopListening(QuerySpec query);

    Object visitNode(NodePath path, Object value, Object accumulator);
}
