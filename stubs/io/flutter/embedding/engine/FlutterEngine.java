// Stand-in for Flutter's engine: it only holds the context it was made with.
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterEngine {
    public final Context context;

    public FlutterEngine(Context context) {
        this.context = context;
    }
}
