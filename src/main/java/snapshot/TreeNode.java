/*
 * A data tree node: a leaf holds a value, otherwise a map of children, and either may carry a
 * priority node. Child lookups fall back to EMPTY instead of null. equals and hashCode cover
 * value, children and priority, so equal trees built separately match.
 */
package snapshot;

import sync.NodePath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** A node of the data tree: a leaf holding a value, or children by key; either may carry a priority. */
public class TreeNode implements Iterable<NamedChild> {
    /**
     * Absent children resolve to this shared instance, which has no value and no children.
     */
    public static final TreeNode EMPTY = new TreeNode(null, Collections.emptyMap(), null);

    /** The leaf value, null for a node with children. */
    public final Object value;
    public final Map<String, TreeNode> children;
    public final TreeNode priority;

    public TreeNode(Object value, Map<String, TreeNode> children, TreeNode priority) {
        this.value = value;
        this.children = children;
        this.priority = priority;
    }

    public boolean isEmpty() {
        return value == null && children.isEmpty();
    }

    public boolean isLeafNode() {
        return value != null;
    }

    public boolean hasChild(ChildName name) {
        return children.containsKey(name.key);
    }

    public TreeNode getImmediateChild(ChildName name) {
        return children.getOrDefault(name.key, EMPTY);
    }

    /**
     * A missing segment yields EMPTY, whose children are empty, so every later step stays EMPTY:
     * path a/b on a node without a returns EMPTY.
     */
    public TreeNode getChild(NodePath path) {
        TreeNode node = this;
        for (String key : path.segments) {
            node = node.children.getOrDefault(key, EMPTY);
        }
        return node;
    }

    /**
     * The children map is reused, not copied; only the priority changes.
     */
    public TreeNode withPriority(TreeNode priority) {
        return new TreeNode(value, children, priority);
    }

    @Override
    public Iterator<NamedChild> iterator() {
        // Names are collected into a list first, so removing through the iterator changes only
        // that list, never the children.
        List<NamedChild> named = new ArrayList<>();
        for (Map.Entry<String, TreeNode> child : children.entrySet()) {
            named.add(new NamedChild(new ChildName(child.getKey()), child.getValue()));
        }
        return named.iterator();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TreeNode)) {
            return false;
        }
        TreeNode node = (TreeNode) other;
        return Objects.equals(value, node.value) && children.equals(node.children) && Objects.equals(priority, node.priority);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, children, priority);
    }
}
