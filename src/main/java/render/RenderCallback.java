/*
 * Exposes the object that serves rendering, possibly the callback itself.
 */
package render;

/** A render callback that hands out the object serving it. */
public interface RenderCallback {
    RenderCallback self();
}
