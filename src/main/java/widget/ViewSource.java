/*
 * Layout-bound accessors, in start and end terms rather than left and right, for code that
 * measures a list.
 */
package widget;

import android.view.View;

/** Bounds of a list's usable area and of its children, margins and decorations included. */
public interface ViewSource {
    int getParentStart();

    int getParentEnd();

    View getChildAt(int index);

    int getChildStart(View view);

    int getChildEnd(View view);
}
