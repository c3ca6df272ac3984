// Stand-in for Flutter's event channel: sets its stream handler on the engine under the channel's name.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.FlutterEngine;

public class EventChannel {
    public interface EventSink {
        void success(Object event);
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    private final FlutterEngine engine;
    private final String name;

    public EventChannel(FlutterEngine engine, String name) {
        this.engine = engine;
        this.name = name;
    }

    /**
     * Only stores the handler by name; Flutter registers it with the binary messenger, which calls
     * onListen when Dart starts listening.
     */
    public void setStreamHandler(StreamHandler handler) {
        engine.streamHandlers.put(name, handler);
    }
}
