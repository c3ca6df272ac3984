/*
 * Hosts the Flutter UI as an Android activity and registers the generated plugins with its engine
 * during configuration.
 */
package com.belvedor;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

public final class MainActivity extends FlutterActivity {
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // Plugins not registered on this engine cannot answer calls from the Dart side.
        GeneratedPluginRegistrant.registerWith(flutterEngine);
    }
}
