/*
 * Allocates a fixed array of slots, all null; a negative size throws.
 */
package containers;

/** A fixed number of slots. */
public class SizedContainer {
    public final Object[] items;

    public SizedContainer(int size) {
        items = new Object[size];
    }
}
