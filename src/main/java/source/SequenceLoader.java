package source;

/** A loader that loads a sequence of media. */
public interface SequenceLoader {}
