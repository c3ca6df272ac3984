/*
 * A listener contract that takes a view and its insets and returns the leftover insets.
 */
package viewcompat;

import android.view.View;

/** Applies window insets to a view and returns what is left for its children. */
public interface InsetsListener {
    InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets);
}
