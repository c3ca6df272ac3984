/*
 * Holds the content type as a bare int, zero until set.
 */
package common;

/** Audio attributes chosen by the app; only the content type varies. */
public class AudioSettings {
    public int contentType;
}
