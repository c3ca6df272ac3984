package sync;

/** Tags a listen so its server updates can be told apart. */
public class ListenTag {}
