/*
 * Coalesces settle requests. settleTo always updates the target but posts the kind 5 runner only
 * when none is posted, so repeated calls before it runs post once.
 */
package sheets

import android.view.View
import app.tasks.TaskRunner
import com.google.android.material.sidesheet.SideSheetBehavior

// Keeps a side sheet's [view] settling toward [targetState], one animation frame a pass (TaskRunner kind 5).
class SettleTask(@JvmField val behavior: SideSheetBehavior<*>, @JvmField val view: View) {
    @JvmField var posted = false
    @JvmField var targetState = 0

    fun settleTo(state: Int) {
        targetState = state
        if (!posted) {
            view.postOnAnimation(TaskRunner(this, 5))
            posted = true
        }
    }
}
