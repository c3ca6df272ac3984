/*
 * Keeps a LaunchCallback and returns the same one on every call.
 */
package selector

import errors.LaunchCallback

class SelectorLauncher(private val callback: LaunchCallback) {
    fun callback(): LaunchCallback = callback
}
