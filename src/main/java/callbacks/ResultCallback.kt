/*
 * Receives one result of any type, which may be null.
 */
package callbacks

interface ResultCallback {
    fun onResult(result: Any?)
}
