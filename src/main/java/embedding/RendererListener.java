/*
 * Tells a sink's owner which renderer is attached and when the sink detaches.
 */
package embedding;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

/** Told when a renderer is attached to or detached from its sink. */
public interface RendererListener {
    void setRenderer(FlutterRenderer renderer);

    void detachSink();
}
