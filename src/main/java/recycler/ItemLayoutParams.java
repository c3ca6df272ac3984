/*
 * Margin params plus a decorInsets rect, all zero at first, created once and changed in place.
 */
package recycler;

import android.graphics.Rect;
import android.view.ViewGroup;

/** A list item's margins plus the insets its decorations add around it. */
public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();

    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }
}
