/*
 * Holds a shared, mutable platform level that version checks read.
 */
package util;

import android.os.Build;

public final class Platform {
    /** The platform level that version gates read; starts as the device's. */
    public static int sdkInt = Build.VERSION.SDK_INT;
}
