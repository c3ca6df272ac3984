/*
 * Adds nothing to the base provider: every node query and action still goes through the same
 * wrapped callbacks.
 */
package accessibility;

import app.profile.WrappedCallbacks;

/** The node provider chosen from API 26 upward; it answers like the base one. */
public class NodeProviderApi26 extends NodeProviderBase {
    public NodeProviderApi26(WrappedCallbacks callbacks) {
        super(callbacks);
    }
}
