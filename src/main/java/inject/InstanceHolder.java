/*
 * A mutable slot for one shared instance, null until set.
 */
package inject;

/** Holds one instance for the providers built on it. */
public class InstanceHolder {
    public Object instance;
}
