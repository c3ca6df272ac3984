package com.belvedor;

import io.flutter.embedding.android.e_2;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

public final class MainActivity extends e_2 {
    @Override
    public void b(FlutterEngine flutterEngine) {
        // Registers all generated Flutter plugins with the engine this method receives.
        GeneratedPluginRegistrant.registerWith(flutterEngine);
    }
}
