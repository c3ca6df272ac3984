package common;

/** A group of tracks a stream exposes. */
public class TrackGroup {}
