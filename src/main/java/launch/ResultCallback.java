/*
 * Hands a launched activity's outcome, untyped, to whoever launched it.
 */
package launch;

/** Receives the outcome of a launched activity. */
public interface ResultCallback {
    void deliverActivityResult(Object result);
}
