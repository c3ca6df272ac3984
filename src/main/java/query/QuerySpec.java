package query;

/** Identifies a query that can be listened to. */
public class QuerySpec {}
