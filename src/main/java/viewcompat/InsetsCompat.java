/*
 * Wraps platform WindowInsets in an InsetsImpl. The four side getters read the system window
 * insets, and equality and hashing go to the platform object.
 */
package viewcompat;

import android.view.View;
import android.view.WindowInsets;

/** Window insets whose sides are the system window insets; equal when the platform insets are. */
public class InsetsCompat {
    public final InsetsImpl impl;

    public InsetsCompat(WindowInsets insets) {
        impl = new InsetsImpl(insets);
    }

    public static InsetsCompat wrap(View view, WindowInsets insets) {
        return new InsetsCompat(insets);
    }

    public int getLeft() {
        return impl.insets.getSystemWindowInsetLeft();
    }

    public int getTop() {
        return impl.insets.getSystemWindowInsetTop();
    }

    public int getRight() {
        return impl.insets.getSystemWindowInsetRight();
    }

    public int getBottom() {
        return impl.insets.getSystemWindowInsetBottom();
    }

    /**
     * Returns the wrapped object itself, so builders seeded from it start from exactly these
     * insets.
     */
    public WindowInsets toWindowInsets() {
        return impl.insets;
    }

    @Override
    public boolean equals(Object other) {
        // Two wrappers built from equal WindowInsets compare equal and share a hash, even when the
        // wrappers are different objects.
        return other instanceof InsetsCompat && impl.insets.equals(((InsetsCompat) other).impl.insets);
    }

    @Override
    public int hashCode() {
        return impl.insets.hashCode();
    }
}
