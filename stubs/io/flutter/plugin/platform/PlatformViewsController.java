// Stand-in for Flutter's platform views controller (plain stand-in): b() flushes its views.
package io.flutter.plugin.platform;

public class PlatformViewsController {
    public boolean flushed;

    public static void b(PlatformViewsController controller) {
        controller.flushed = true;
    }
}
