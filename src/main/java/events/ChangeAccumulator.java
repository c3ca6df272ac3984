/*
 * Appends every tracked change in order, duplicates included; callers read the list directly.
 */
package events;

import query.ChildChange;

import java.util.ArrayList;
import java.util.List;

/** Collects child changes in the order they are tracked. */
public class ChangeAccumulator {
    public final List<ChildChange> changes = new ArrayList<>();

    public void trackChildChange(ChildChange change) {
        changes.add(change);
    }
}
