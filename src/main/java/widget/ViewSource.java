package widget;

import android.view.View;

/** Bounds of a list's usable area and of its children, margins and decorations included. */
public interface ViewSource {
    int getItemCount();

    int getRemainingCount();

    View getChildAt(int index);

    int getViewLeftInset(View view);

    int getViewRight(View view);
}
