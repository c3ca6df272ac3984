/*
 * Sets a builder to let any app capture the audio; the method exists only from API 29, so callers
 * must check the level first.
 */
package common;

import android.media.AudioAttributes;

/** Audio attribute calls available from API 29. */
public final class AudioApi29 {
    public static void setCapturePolicy(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }
}
