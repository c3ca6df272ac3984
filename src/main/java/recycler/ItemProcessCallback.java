package recycler;

/** Receives list items after a layout pass. */
public interface ItemProcessCallback {}
