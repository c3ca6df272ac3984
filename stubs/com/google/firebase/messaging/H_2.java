// Stand-in for Firebase Messaging's pending service intent (a) and the task source (b) it finishes.
package com.google.firebase.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public class H_2 {
    public final Intent a;
    public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();

    public H_2(Intent a) {
        this.a = a;
    }
}
