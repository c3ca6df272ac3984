/*
 * Holds a nullable runnable to run later, and a reporter whose static report runs its runnable.
 */
package ui

// A callback to run once, later.
class DeferredCallback(@JvmField var callback: Runnable?)

// Reports through [onReport].
class Reporter(@JvmField val onReport: Runnable) {
    companion object {
        fun report(reporter: Reporter) {
            reporter.onReport.run()
        }
    }
}
