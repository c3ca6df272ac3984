/*
 * Posts tasks to a handler on the main looper, so they run on the main thread in posting order.
 */
package sync;

import android.os.Handler;
import android.os.Looper;

/** Runs the data tree's work in order on the main thread. */
public class Repository {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void scheduleNow(Runnable task) {
        handler.post(task);
    }
}
