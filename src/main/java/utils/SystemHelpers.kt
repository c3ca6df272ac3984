/*
 * Trims trace section names, and maps files read-only through the content resolver.
 */
package utils

import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

object SystemHelpers {
    // Trace section names are cut to the platform's limit of 127 characters.
    fun traceName(name: String): String = name.take(127)

    // Maps the file at [uri] read-only, or null when it cannot be opened.
    fun mapReadOnly(context: Context, uri: Uri): MappedByteBuffer? = try {
        (context.contentResolver.openInputStream(uri) as FileInputStream).use {
            // Maps the whole file from offset 0; the mapped buffer stays valid after use closes
            // the stream and its channel.
            it.channel.map(FileChannel.MapMode.READ_ONLY, 0, it.channel.size())
        }
    } catch (e: Exception) {
        // Any failure yields null, including a missing stream or a stream that is not a
        // FileInputStream.
        null
    }
}
