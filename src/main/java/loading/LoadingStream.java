/*
 * Keeps two error slots: a pending LoadError on the stream and a fatal error on its loader.
 * maybeThrowError rethrows the fatal one on every call while it is set.
 */
package loading;

import java.io.IOException;

/** A stream fed by a loader; errors surface when the stream is asked for them. */
public class LoadingStream {
    public final Loader loader = new Loader();
    public LoadError pendingError;

    /** Keeps the fatal error of the current load, if any. */
    public static class Loader {
        public IOException fatalError;

        public void maybeThrowError() throws IOException {
            if (fatalError != null) {
                throw fatalError;
            }
        }
    }
}
