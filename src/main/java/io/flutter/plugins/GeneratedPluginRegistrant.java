package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's generated registrant: registers each plugin piece the project holds with the engine.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {}
}
