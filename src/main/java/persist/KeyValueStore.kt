/*
 * Writes asynchronously with apply; a null value removes the key.
 */
package persist

import android.content.SharedPreferences

// String values kept in [preferences].
class KeyValueStore(@JvmField val preferences: SharedPreferences) {
    fun write(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
