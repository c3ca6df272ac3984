/*
 * Starts unprepared with no track groups; assertPrepared throws IllegalStateException until
 * prepared is set.
 */
package hls;

import source.TrackGroupList;

/** One stream of a period; its track groups are known once it is prepared. */
public class StreamWrapper {
    public boolean prepared;
    public TrackGroupList trackGroups;

    public void assertPrepared() {
        if (!prepared) {
            throw new IllegalStateException("Stream wrapper is not prepared");
        }
    }
}
