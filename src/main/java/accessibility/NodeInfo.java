/*
 * Carries one platform accessibility node so providers can pass it through the app's callbacks.
 */
package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/** Wraps a platform node info. */
public class NodeInfo {
    public final AccessibilityNodeInfo info;

    public NodeInfo(AccessibilityNodeInfo info) {
        this.info = info;
    }
}
