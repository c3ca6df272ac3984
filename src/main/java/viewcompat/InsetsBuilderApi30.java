/*
 * Reuses the API 29 builder but sets the system window insets through the systemBars type.
 */
package viewcompat;

import android.view.WindowInsets;

import graphics.Insets;

/** Insets builder from API 30: sets the system bars' insets by type. */
public class InsetsBuilderApi30 extends InsetsBuilderApi29 {
    public InsetsBuilderApi30(InsetsCompat insets) {
        super(insets);
    }

    @Override
    public void setSystemWindowInsets(Insets insets) {
        // Sets the insets by type instead of through the older setter, so every system bar inset
        // is covered.
        builder.setInsets(WindowInsets.Type.systemBars(), android.graphics.Insets.of(insets.left, insets.top, insets.right, insets.bottom));
    }
}
