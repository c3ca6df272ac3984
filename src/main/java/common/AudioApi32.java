/*
 * Sets a builder to automatic spatialization; the method exists only from API 32, so callers must
 * check the level first.
 */
package common;

import android.media.AudioAttributes;

/** Audio attribute calls available from API 32. */
public final class AudioApi32 {
    public static void setSpatialization(AudioAttributes.Builder builder) {
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO);
    }
}
