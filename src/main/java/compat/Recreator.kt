/*
 * Looks up hidden Activity and ActivityThread members by reflection, once, when Recreator is first
 * used, so a relaunch below API 28 can stop the old instance. A failed method lookup leaves null.
 * The stop call prefers the three-argument hook, falls back to the two-argument one, and does
 * nothing if both are null.
 */
package compat

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

// The platform members that recreating an activity below API 28 reaches through reflection.
object Recreator {
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Unlike the method lookups, a missing field throws here and fails Recreator's initialization.
     */
    @JvmField val tokenField: Field = Activity::class.java.getDeclaredField("mToken").apply { isAccessible = true }
    @JvmField val activityThreadField: Field = Activity::class.java.getDeclaredField("mMainThread").apply { isAccessible = true }
    @JvmField val stopHook: Method? = threadMethod("performStopActivity", IBinder::class.java, Boolean::class.java, String::class.java)
    @JvmField val legacyStopHook: Method? = threadMethod("performStopActivity", IBinder::class.java, Boolean::class.java)
    /**
     * Only API 26 and 27 look this method up; every other level gets null without trying.
     */
    @JvmField val relaunchMethod: Method? = if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
        threadMethod(
            "requestRelaunchActivity", IBinder::class.java, List::class.java, List::class.java, Int::class.java,
            Boolean::class.java, Configuration::class.java, Configuration::class.java, Boolean::class.java, Boolean::class.java
        )
    } else null

    /**
     * Any lookup failure, whether a missing class or a missing signature, becomes null.
     */
    private fun threadMethod(name: String, vararg types: Class<*>): Method? = runCatching {
        Class.forName("android.app.ActivityThread").getDeclaredMethod(name, *types).apply { isAccessible = true }
    }.getOrNull()
}

// Registered while [activity] is relaunched: when it pauses, its stop is queued through the stop hook so the
// old instance is stopped before it is destroyed.
class RecreationCallbacks(@JvmField val activity: Activity) : Application.ActivityLifecycleCallbacks {
    // The relaunched activity's token, set by PairTaskRunner kind 7 when the relaunch starts.
    @JvmField var token: Any? = null

    override fun onActivityPaused(a: Activity) {
        val t = token
        if (a !== activity || t == null) return
        // Clearing the token before posting means at most one stop is posted per token.
        token = null
        val thread = Recreator.activityThreadField.get(a)
        // Posting at the front of the queue runs the stop ahead of messages already waiting on the
        // main thread.
        Recreator.mainHandler.postAtFrontOfQueue {
            // Any throwable from the reflective call is dropped here instead of reaching the main
            // thread's loop.
            try {
                if (Recreator.stopHook != null) {
                    Recreator.stopHook.invoke(thread, t, false, "recreate")
                } else {
                    Recreator.legacyStopHook?.invoke(thread, t, false)
                }
            } catch (th: Throwable) {
            }
        }
    }

    override fun onActivityCreated(a: Activity, state: Bundle?) {}
    override fun onActivityStarted(a: Activity) {}
    override fun onActivityResumed(a: Activity) {}
    override fun onActivityStopped(a: Activity) {}
    override fun onActivityDestroyed(a: Activity) {}
    override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
}
