package embedding;

import io.flutter.embedding.engine.renderer.j_2;

/** Holds the renderer that a view currently draws with, or null once detached. */
public class RendererHolder {
    public j_2 renderer;
}
