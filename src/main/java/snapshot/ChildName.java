/*
 * Wraps a child's string key; compare the keys, since equals is by identity.
 */
package snapshot;

/** The key of a child in the data tree. */
public class ChildName {
    public final String key;

    public ChildName(String key) {
        this.key = key;
    }
}
