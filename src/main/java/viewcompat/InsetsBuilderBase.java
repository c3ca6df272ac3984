/*
 * Keeps a platform WindowInsets and swaps it for a changed copy on each set.
 */
package viewcompat;

import android.view.WindowInsets;

import graphics.Insets;

/** Insets builder below API 29: replaces the system window insets on a copy. */
public class InsetsBuilderBase implements InsetsBuilder {
    public WindowInsets insets;

    public InsetsBuilderBase(InsetsCompat insets) {
        this.insets = insets.toWindowInsets();
    }

    @Override
    public void setSystemWindowInsets(Insets insets) {
        // replaceSystemWindowInsets returns a new object and leaves the old one as it was, so the
        // field must be reassigned or the change is lost.
        this.insets = this.insets.replaceSystemWindowInsets(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    public InsetsCompat build() {
        return new InsetsCompat(insets);
    }
}
