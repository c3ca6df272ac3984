package snapshot;

/** The index that a filter orders children by; filters and nodes share it by identity. */
public class SortIndex {}
