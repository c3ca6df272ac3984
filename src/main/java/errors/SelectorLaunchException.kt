/*
 * Carries a selector launch failure's message to LaunchCallback.onError.
 */
package errors

class SelectorLaunchException(message: String) : Exception(message)

// Told when a selector could not be launched.
interface LaunchCallback {
    fun onError(error: SelectorLaunchException)
}
