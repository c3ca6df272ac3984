// Stand-in for androidx ProfileInstallReceiver: a receiver whose result code install diagnostics set.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    /**
     * Ignores every intent; the library's receiver acts on its profile install and diagnostics
     * actions and sets the result code.
     */
    @Override
    public void onReceive(Context context, Intent intent) {}
}
