/*
 * Adapts the platform accessibility provider to the wrapped callbacks. Node creation and focus
 * lookups go to the callbacks and come back as NodeInfo wrappers, which unwrap strips back to
 * platform objects. Actions pass straight through with their id, action and arguments, and the
 * callbacks' boolean is returned as is.
 */
package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.profile.WrappedCallbacks;

/** Platform node provider that answers through the callbacks. */
public class NodeProviderBase extends AccessibilityNodeProvider {
    public final WrappedCallbacks callbacks;

    public NodeProviderBase(WrappedCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        return unwrap(callbacks.createAccessibilityNodeInfo(virtualViewId));
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        return unwrap(callbacks.findFocus(focus));
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return callbacks.performAccessibilityAction(virtualViewId, action, arguments);
    }

    /**
     * A null wrapper maps to a null node rather than failing, so a callback may report that no
     * node exists for an id or that nothing has focus.
     */
    private static AccessibilityNodeInfo unwrap(NodeInfo node) {
        return node == null ? null : node.info;
    }
}
