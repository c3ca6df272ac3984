package storage

import java.util.ArrayDeque

// Entries kept in [preferences] under [key], each followed by [separator].
class PersistentQueue(
    @JvmField val preferences: Any, @JvmField val key: Any, @JvmField val separator: Any,
    @JvmField val entries: ArrayDeque<String>
)
