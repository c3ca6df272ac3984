/*
 * Lets a listener act when frame production resumes.
 */
package frames;

/** Told when frame production resumes. */
public interface FrameCallback {
    void onResume();
}
