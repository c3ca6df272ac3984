/*
 * Reads a view's root window insets and wraps them, passing null through instead of wrapping it.
 */
package viewcompat;

import android.view.View;
import android.view.WindowInsets;

public final class RootInsets {
    /** The insets the view's window got, or null while the view is not attached. */
    public static InsetsCompat get(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : InsetsCompat.wrap(view, insets);
    }
}
