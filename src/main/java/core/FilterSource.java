/*
 * Lets a filter report the index it orders by and whether it should be skipped.
 */
package core;

import snapshot.SortIndex;

/** Supplies a filter's index and whether the filter is ignored. */
public interface FilterSource {
    SortIndex getIndex();

    boolean shouldIgnore();
}
