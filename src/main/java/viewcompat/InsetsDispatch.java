/*
 * A static helper that sends insets through the view's own onApplyWindowInsets and returns
 * whatever is left.
 */
package viewcompat;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsDispatch {
    /** Lets the view apply the insets itself; returns what it leaves. */
    public static WindowInsets applyInsets(View view, WindowInsets insets) {
        return view.onApplyWindowInsets(insets);
    }
}
