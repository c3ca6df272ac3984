// Stand-in for material's side sheet behavior: its drag helper and state, set by setStateInternal.
package com.google.android.material.sidesheet;

import android.view.View;

import drag.DragHelper;

public class SideSheetBehavior<V extends View> {
    public static final int STATE_SETTLING = 2;

    public DragHelper viewDragHelper;
    public int state;

    /**
     * Just stores the state; material also skips repeats and notifies its sheet callbacks.
     */
    public void setStateInternal(int state) {
        this.state = state;
    }
}
