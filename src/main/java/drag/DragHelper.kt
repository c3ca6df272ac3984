package drag

import android.widget.OverScroller

// Drives a dragged view's settle animation with [scroller].
class DragHelper(@JvmField val scroller: OverScroller) {
    // True while the settle animation still runs.
    fun continueSettling(): Boolean = scroller.computeScrollOffset()
}
