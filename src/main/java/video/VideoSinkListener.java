package video;

/** Told by the video sink when a frame reaches the surface or rendering stops. */
public interface VideoSinkListener {
    void notifySurfaceRendered();

    void stopRendering();
}
