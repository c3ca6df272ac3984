/*
 * Loads an emoji font. fetchFont runs the fetcher on the caller's thread, and any fetcher
 * exception reaches that caller. cleanUp clears the callback under lock, so code that reads it
 * under the same lock sees null afterward.
 */
package emoji

import android.content.Context
import androidx.emoji2.text.MetadataRepo
import fonts.FontFamilyRequest
import java.util.concurrent.Callable

interface MetadataRepoLoaderCallback {
    fun onLoaded(repo: MetadataRepo)
    fun onFailed(throwable: Throwable?)
}

// Loads the emoji font that [fetcher] finds and reports it to [callback] (TaskRunner kind 28).
class FontRequestLoader(@JvmField val context: Context, @JvmField val fetcher: Callable<FontFamilyRequest>) {
    @JvmField val lock = Any()
    @JvmField var callback: MetadataRepoLoaderCallback? = null

    fun fetchFont(): FontFamilyRequest = fetcher.call()

    fun cleanUp() {
        synchronized(lock) { callback = null }
    }
}
