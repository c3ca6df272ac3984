package storage

import android.content.SharedPreferences
import java.util.ArrayDeque

// Entries kept in [preferences] under [key], each followed by [separator].
class PersistentQueue(
    @JvmField val preferences: SharedPreferences, @JvmField val key: String, @JvmField val separator: String,
    @JvmField val entries: ArrayDeque<String>
)
