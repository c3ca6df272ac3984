/*
 * Wires the connectivity plugin: it asks the engine's context for the ConnectivityManager and
 * serves the status event channel through a ConnectivityStreamHandler built on it.
 */
package io.flutter.plugins;

import android.net.ConnectivityManager;

import connectivity.Connectivity;
import connectivity.ConnectivityStreamHandler;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;

/**
 * The app's generated registrant: registers each plugin piece the project holds with the engine.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        // Lookup by class returns null when the service is unavailable, and the handler then holds
        // null.
        ConnectivityManager manager = flutterEngine.context.getSystemService(ConnectivityManager.class);
        new EventChannel(flutterEngine, "dev.fluttercommunity.plus/connectivity_status")
                .setStreamHandler(new ConnectivityStreamHandler(new Connectivity(manager)));
    }
}
