// Stand-in for Firebase Messaging's auto-init holder (a).
package com.google.firebase.messaging;

import support.AutoInitState;

public class p_2 {
    public final AutoInitState a;

    public p_2(AutoInitState a) {
        this.a = a;
    }
}
