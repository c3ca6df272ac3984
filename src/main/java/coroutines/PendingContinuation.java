/*
 * Records the last outcome it was resumed with; cancel sets the flag and leaves result unchanged.
 */
package coroutines;

/** A suspended call waiting for its outcome: a value, a failure from ResultFactory, or cancellation. */
public class PendingContinuation {
    public Object result;
    public boolean cancelled;

    public void resumeWith(Object result) {
        this.result = result;
    }

    public void cancel(Throwable cause) {
        cancelled = true;
    }
}
