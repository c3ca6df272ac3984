/*
 * Holds the platform insets for InsetsCompat and reports whether they have been consumed.
 */
package viewcompat;

import android.view.WindowInsets;

/** The platform insets behind an InsetsCompat. */
public class InsetsImpl {
    public final WindowInsets insets;

    public InsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    public boolean isConsumed() {
        return insets.isConsumed();
    }
}
