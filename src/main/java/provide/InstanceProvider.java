/*
 * Returns an instance on each call; whether it is new each time is up to the implementation.
 */
package provide;

/** Supplies an instance on each call. */
public interface InstanceProvider {
    Object get();
}
