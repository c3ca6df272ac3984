/*
 * Defines the steps a filter applies to an indexed tree: set its priority, apply one child change,
 * or compare an old node with a new one. Each step returns the resulting tree and may record child
 * changes in the accumulator passed in.
 */
package cache;

import events.ChangeAccumulator;
import snapshot.ChildName;
import snapshot.IndexedTree;
import snapshot.TreeNode;
import sync.NodePath;

/** Applies changes to indexed nodes and reports the child changes they make. */
public interface NodeFilter {
    IndexedTree updatePriority(IndexedTree indexed, TreeNode priority);

    IndexedTree applyChildChange(IndexedTree node, ChildName childKey, TreeNode newChildNode, NodePath path, ChildSource source, ChangeAccumulator optChangeAccumulator);

    IndexedTree collectChildEvents(IndexedTree oldNode, IndexedTree newNode, ChangeAccumulator optChangeAccumulator);
}
