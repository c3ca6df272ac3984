/*
 * An immutable record of one child change; snapshot and the names describe the child, and
 * oldSnapshot serves kind 4.
 */
package query;

import snapshot.ChildName;
import snapshot.IndexedTree;

/** A change to one child: kind 1 removal, 2 addition, 4 change with the old snapshot. */
public class ChildChange {
    public final int kind;
    public final IndexedTree snapshot;
    public final ChildName name;
    public final ChildName prevName;
    public final IndexedTree oldSnapshot;

    /**
     * Fields are stored as given; nothing checks that kind matches the fields that are set.
     */
    public ChildChange(int kind, IndexedTree snapshot, ChildName name, ChildName prevName, IndexedTree oldSnapshot) {
        this.kind = kind;
        this.snapshot = snapshot;
        this.name = name;
        this.prevName = prevName;
        this.oldSnapshot = oldSnapshot;
    }
}
