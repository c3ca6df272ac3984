/*
 * Holds a view's left and top, both zero until set; no other edges are kept.
 */
package common;

/** Where an item's view sat before or after a layout pass. */
public class ItemPosition {
    public int left;
    public int top;
}
