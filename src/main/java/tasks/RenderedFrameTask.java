/*
 * Captures the events, the output and the render time so the first-frame report can be posted and
 * run later; run passes them to the events' listener unchanged.
 */
package tasks;

import playback.VideoEvents;

/** Reports the first rendered frame to the video events' listener. */
public class RenderedFrameTask implements Runnable {
    public final VideoEvents events;
    public final Object output;
    public final long renderTimeMs;

    public RenderedFrameTask(VideoEvents events, Object output, long renderTimeMs) {
        this.events = events;
        this.output = output;
        this.renderTimeMs = renderTimeMs;
    }

    @Override
    public void run() {
        events.listener.onRenderedFirstFrame(output, renderTimeMs);
    }
}
