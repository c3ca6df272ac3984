/*
 * Keeps a LaunchCallback and hands it out unchanged.
 */
package picker

import errors.LaunchCallback

class PickerLauncher(private val callback: LaunchCallback) {
    fun callback(): LaunchCallback = callback
}
