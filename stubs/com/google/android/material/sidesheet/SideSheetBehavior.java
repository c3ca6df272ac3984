// Stand-in for material's side sheet behavior: its drag helper (i) and state (h), set by r.
package com.google.android.material.sidesheet;

import android.view.View;

import drag.DragHelper;

public class SideSheetBehavior<V extends View> {
    public DragHelper i;
    public int h;

    public void r(int state) {
        h = state;
    }
}
