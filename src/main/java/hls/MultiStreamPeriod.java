/*
 * Tracks a period's streams. pendingPrepareCount starts at the number of streams, so a period with
 * none begins with nothing pending, and trackGroups stays null until assigned.
 */
package hls;

import source.TrackGroupList;

/** A period made of several streams; it is prepared when every stream is. */
public class MultiStreamPeriod {
    public final Callback callback;
    public final StreamWrapper[] streamWrappers;
    public int pendingPrepareCount;
    public TrackGroupList trackGroups;

    /**
     * The varargs array is kept, not copied, so later writes to a passed array show here.
     */
    public MultiStreamPeriod(Callback callback, StreamWrapper... streamWrappers) {
        this.callback = callback;
        this.streamWrappers = streamWrappers;
        this.pendingPrepareCount = streamWrappers.length;
    }

    public interface Callback {
        void onPrepared(MultiStreamPeriod period);

        void onRenderDone(MultiStreamPeriod period);
    }
}
