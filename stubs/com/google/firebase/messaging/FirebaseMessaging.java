// Stand-in for Firebase Messaging (plain stand-in): k() starts its sync.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public boolean syncStarted;

    public void k() {
        syncStarted = true;
    }
}
