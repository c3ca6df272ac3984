// Stand-in for AndroidX's CoordinatorLayout: the view group and the inset state it keeps.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.ViewGroup;

import viewcompat.InsetsCompat;

public class CoordinatorLayout extends ViewGroup {
    public InsetsCompat mLastInsets;
    public boolean mDrawStatusBarBackground;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    /**
     * Places no children, unlike AndroidX, which lays each one out through its behavior or
     * gravity.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {}
}
