/*
 * Pairs a tree node with its sort index and an optional built order; withChild returns a new tree
 * and leaves this one unchanged.
 */
package snapshot;

import java.util.LinkedHashMap;
import java.util.Map;

/** A node with the index its children are ordered by; indexed holds the ordered children once built. */
public class IndexedTree {
    public final TreeNode node;
    public final SortIndex index;
    public final Object indexed;

    public IndexedTree(TreeNode node, SortIndex index, Object indexed) {
        this.node = node;
        this.index = index;
        this.indexed = indexed;
    }

    public static IndexedTree from(TreeNode node) {
        return new IndexedTree(node, null, null);
    }

    /** Sets or, with an empty node, removes a child; a leaf becomes a node with children. */
    public IndexedTree withChild(ChildName name, TreeNode child) {
        // Copying into a LinkedHashMap leaves the old node untouched and keeps insertion order.
        Map<String, TreeNode> children = new LinkedHashMap<>(node.children);
        if (child.isEmpty()) {
            children.remove(name.key);
        } else {
            children.put(name.key, child);
        }
        // The result is never a leaf and drops indexed because the children changed; removing the
        // only child yields an empty node.
        return new IndexedTree(new TreeNode(null, children, node.priority), index, null);
    }
}
