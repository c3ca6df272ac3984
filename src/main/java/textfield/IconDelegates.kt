/*
 * Two end-icon helpers: one switches the icon's visibility, and the other switches its activated
 * state to match the dropdown.
 */
package textfield

import android.view.View
import android.widget.AutoCompleteTextView

// Shows the clear-text end [icon] or hides it.
class ClearIconDelegate(@JvmField val icon: View) {
    fun updateIconState(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden icon takes no layout space.
        icon.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

// Marks the dropdown end [icon] active while the dropdown shows.
class DropdownIconDelegate(@JvmField val autoCompleteView: AutoCompleteTextView, @JvmField val icon: View) {
    @JvmField var dropdownShown = false

    fun updateIconState(showing: Boolean) {
        icon.isActivated = showing
    }
}
