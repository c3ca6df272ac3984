/*
 * Holds an app compat window's context, views and flags as open mutable fields with no logic of
 * its own; each field is null or false until set.
 */
package appcompat;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** An app compat window's state: its context, sub-decor, action mode bar and status guard. */
public class CompatDelegate {
    public Context context;
    public ViewGroup subDecor;
    public View actionModeView;
    public View statusGuard;
    public Rect tempRect1;
    public Rect tempRect2;
    /** Whether the action mode bar overlays the content instead of pushing it down. */
    public boolean overlayActionMode;
}
