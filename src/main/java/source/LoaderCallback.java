/*
 * Lets a loader report a finished render pass and rethrow any pending load error.
 */
package source;

/** Callbacks of a loader: a finished render pass and a rethrow of any pending load error. */
public interface LoaderCallback {
    void onRenderDone(SequenceLoader loader);

    void rethrowPending();
}
