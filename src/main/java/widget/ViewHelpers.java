/*
 * Looks up View's hidden computeFitSystemWindows once, when the class loads, so it can be called
 * reflectively later.
 */
package widget;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Method;

public final class ViewHelpers {
    /** View's hidden computeFitSystemWindows(Rect, Rect), or null where reflection can't reach it. */
    public static Method computeFitSystemWindows;

    static {
        try {
            computeFitSystemWindows = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
            // The method is protected, so it must be made accessible; otherwise invoke would throw
            // IllegalAccessException.
            computeFitSystemWindows.setAccessible(true);
        } catch (Exception e) {
            // Left null: callers keep the raw insets.
        }
    }
}
