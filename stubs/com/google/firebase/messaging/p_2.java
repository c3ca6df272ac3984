// Stand-in for Firebase Messaging's auto-init event handler, holding its auto-init state.
package com.google.firebase.messaging;

import support.AutoInitState;

public class p_2 {
    public final AutoInitState autoInit;

    public p_2(AutoInitState autoInit) {
        this.autoInit = autoInit;
    }
}
