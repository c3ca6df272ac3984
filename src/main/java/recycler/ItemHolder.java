/*
 * Wraps an item view with a removed flag, false at first, and a recyclable flag, true at first.
 */
package recycler;

import android.view.View;

/** A list item's view and its state. */
public class ItemHolder {
    public final View itemView;
    public boolean removed;
    public boolean recyclable = true;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRecyclable(boolean recyclable) {
        this.recyclable = recyclable;
    }
}
