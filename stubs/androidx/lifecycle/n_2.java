// Stand-in for androidx.lifecycle's lifecycle events.
package androidx.lifecycle;

public enum n_2 {
    ON_PAUSE, ON_STOP
}
