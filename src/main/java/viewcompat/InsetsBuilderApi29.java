/*
 * Wraps the platform WindowInsets.Builder, seeded with the given insets.
 */
package viewcompat;

import android.view.WindowInsets;

import graphics.Insets;

/** Insets builder from API 29: the platform builder, which keeps every other kind of inset. */
public class InsetsBuilderApi29 implements InsetsBuilder {
    public final WindowInsets.Builder builder;

    public InsetsBuilderApi29(InsetsCompat insets) {
        // Seeding from the existing insets keeps their other kinds when only the system window
        // insets are replaced.
        builder = new WindowInsets.Builder(insets.toWindowInsets());
    }

    @Override
    public void setSystemWindowInsets(Insets insets) {
        // Converts this code's Insets to the platform type side by side, in the order left, top,
        // right, bottom.
        builder.setSystemWindowInsets(android.graphics.Insets.of(insets.left, insets.top, insets.right, insets.bottom));
    }

    @Override
    public InsetsCompat build() {
        return new InsetsCompat(builder.build());
    }
}
