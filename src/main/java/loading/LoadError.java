package loading;

import java.io.IOException;

/** A load failure kept until the stream is next asked for errors. */
public class LoadError extends IOException {}
