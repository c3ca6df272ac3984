package embedding;

import io.flutter.embedding.engine.renderer.j_2;

/** Told when a renderer is attached to or detached from its sink. */
public interface RendererListener {
    void setRenderer(j_2 renderer);

    void detachSink();
}
