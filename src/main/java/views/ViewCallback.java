package views;

/** Callbacks about a view. */
public interface ViewCallback {}
