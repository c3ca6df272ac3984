/*
 * Runs the stored work on the caller's thread each time perform is called.
 */
package playback

// Work scheduled to run later.
class ScheduledWork(@JvmField val work: Runnable) {
    fun perform() {
        work.run()
    }
}
