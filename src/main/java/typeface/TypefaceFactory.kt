/*
 * Builds a typeface from a fetched font file; one shared instance is kept in impl.
 */
package typeface

import android.content.Context
import android.graphics.Typeface
import fonts.FontFamilyRequest

// Makes typefaces from fetched fonts.
class TypefaceFactory {
    fun createFromFontInfo(context: Context, fonts: Array<FontFamilyRequest>, style: Int): Typeface? {
        // Takes the first request whose resultCode is 0; if there is none, or the array is empty,
        // it returns null.
        val font = fonts.firstOrNull { it.resultCode == 0 } ?: return null
        // Loads the file at the URI's path, then derives the requested style from it.
        return Typeface.create(Typeface.createFromFile(font.uri.path), style)
    }

    companion object {
        @JvmField val impl = TypefaceFactory()
    }
}
