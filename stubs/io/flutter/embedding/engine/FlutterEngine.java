// Stand-in for Flutter's engine: it holds the context it was made with and its event channels' stream handlers, by name.
package io.flutter.embedding.engine;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.EventChannel;

public class FlutterEngine {
    public final Context context;
    public final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

    public FlutterEngine(Context context) {
        this.context = context;
    }
}
