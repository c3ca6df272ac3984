// Stand-in for the emoji metadata repo that the app imports under this name: the font's typeface (a) and metadata (b).
package com.google.firebase.messaging;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

public class w_2 {
    public final Typeface a;
    public final ByteBuffer b;

    public w_2(Typeface a, ByteBuffer b) {
        this.a = a;
        this.b = b;
    }
}
