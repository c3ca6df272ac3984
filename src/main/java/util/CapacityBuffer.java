/*
 * An ArrayList presized to capacity; it still starts empty, with size zero.
 */
package util;

import java.util.ArrayList;

/** A list sized up front for the given number of items. */
public class CapacityBuffer extends ArrayList<Object> {
    public CapacityBuffer(int capacity) {
        super(capacity);
    }
}
