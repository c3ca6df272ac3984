package viewcompat;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewSupport {
    /** Per-view state kept only while the view lives. */
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();
}
