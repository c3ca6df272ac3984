/*
 * Pairs a child node with its name, as TreeNode's iterator yields them.
 */
package snapshot;

/** A child node with its name. */
public class NamedChild {
    public final ChildName name;
    public final TreeNode node;

    public NamedChild(ChildName name, TreeNode node) {
        this.name = name;
        this.node = node;
    }
}
