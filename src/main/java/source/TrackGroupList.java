/*
 * Wraps the given track group array as it is; length is fixed when the list is built, and get
 * indexes the array directly.
 */
package source;

import common.TrackGroup;

/** A fixed list of track groups. */
public class TrackGroupList {
    public final int length;
    private final TrackGroup[] groups;

    public TrackGroupList(TrackGroup... groups) {
        this.groups = groups;
        this.length = groups.length;
    }

    public TrackGroup get(int index) {
        return groups[index];
    }
}
