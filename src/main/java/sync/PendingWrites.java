/*
 * Maps lists of path segments to nodes; withWrite returns a new set that holds one more write.
 */
package sync;

import snapshot.TreeNode;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Writes not yet applied, keyed by path segments; adding one gives a new set. */
public class PendingWrites {
    public final Map<List<String>, TreeNode> writes;

    public PendingWrites(Map<List<String>, TreeNode> writes) {
        this.writes = writes;
    }

    public PendingWrites withWrite(NodePath path, TreeNode node) {
        // The copy leaves the original map unchanged and keeps its order. Keys are lists compared
        // by their elements, so a write at an existing path replaces that node and keeps its
        // position.
        Map<List<String>, TreeNode> added = new LinkedHashMap<>(writes);
        added.put(path.segments, node);
        return new PendingWrites(added);
    }
}
