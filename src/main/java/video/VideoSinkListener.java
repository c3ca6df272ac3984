/*
 * Two notices from the sink: a frame reached the surface, or a frame was dropped.
 */
package video;

/** Told by the video sink when a frame reaches the surface or a frame is dropped. */
public interface VideoSinkListener {
    void notifySurfaceRendered();

    void onFrameDropped();
}
