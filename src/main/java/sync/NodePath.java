/*
 * Keeps a data-tree path as its segments from the root; joining two paths builds a fresh list.
 */
package sync;

import java.util.ArrayList;
import java.util.List;

/** A path in the data tree, as its segments from the root. */
public class NodePath {
    public final List<String> segments;

    public NodePath(List<String> segments) {
        this.segments = segments;
    }

    public NodePath child(NodePath path) {
        // Copying first leaves this path's list untouched; for example, [users] joined with [a, b]
        // gives [users, a, b].
        List<String> joined = new ArrayList<>(segments);
        joined.addAll(path.segments);
        return new NodePath(joined);
    }
}
