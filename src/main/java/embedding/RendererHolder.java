/*
 * A mutable slot for the current renderer; readers must handle null after a detach.
 */
package embedding;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

/** Holds the renderer that a view currently draws with, or null once detached. */
public class RendererHolder {
    public FlutterRenderer renderer;
}
