/*
 * Pairs a listener with the handler its events go to. Both are fixed at construction, so callers
 * must check for a null handler before posting.
 */
package playback;

import android.os.Handler;

/** Delivers video events to a listener on the listener's handler; the handler may be null. */
public class VideoEvents {
    public final Handler handler;
    public final Listener listener;

    public VideoEvents(Handler handler, Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public interface Listener {
        void onRenderedFirstFrame(Object output, long renderTimeMs);
    }
}
