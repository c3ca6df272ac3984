/*
 * A FrameLayout with a public width field, zero until set, kept apart from the view's measured
 * width.
 */
package recycler;

import android.content.Context;
import android.widget.FrameLayout;

/** A list's view group; width is the laid-out width the list measures against. */
public class ListLayout extends FrameLayout {
    public int width;

    public ListLayout(Context context) {
        super(context);
    }
}
