package listeners

// Picks TaskRunner's map-entry constructor.
class EntryToken
