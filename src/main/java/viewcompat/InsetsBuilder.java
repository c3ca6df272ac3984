/*
 * Shared interface of the per-API insets builders: set the insets, then build.
 */
package viewcompat;

import graphics.Insets;

/** Builds new insets from given ones with other system window insets. */
public interface InsetsBuilder {
    void setSystemWindowInsets(Insets insets);

    InsetsCompat build();
}
