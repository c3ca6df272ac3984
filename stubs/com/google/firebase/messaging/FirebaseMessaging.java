// Stand-in for Firebase Messaging (plain stand-in): startSyncIfNecessary() starts its sync.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public boolean syncStarted;

    /**
     * Always sets the flag, whereas Firebase starts a sync only when the stored token needs
     * refreshing.
     */
    public void startSyncIfNecessary() {
        syncStarted = true;
    }
}
