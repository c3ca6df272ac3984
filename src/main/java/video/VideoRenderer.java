/*
 * Mutable renderer state: the output surface, the event dispatcher, a first-frame flag and a
 * running total of dropped frames.
 */
package video;

import android.view.Surface;

import playback.VideoEvents;

/** Video renderer state that the sink callbacks report on. */
public class VideoRenderer {
    public Surface outputSurface;
    public VideoEvents eventDispatcher;
    public boolean firstFrameRendered;
    public int droppedFrames;

    public void updateDroppedCounts(int droppedInputCount, int droppedDecoderCount) {
        // Adds both counts; for example, 2 input drops and 3 decoder drops raise the total by 5.
        droppedFrames += droppedInputCount + droppedDecoderCount;
    }
}
