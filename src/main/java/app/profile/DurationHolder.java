/*
 * Immutable holder for one long millisecond count, fixed at construction.
 */
package app.profile;

public final class DurationHolder {
    public final long millis;

    public DurationHolder(long millis) {
        this.millis = millis;
    }
}
