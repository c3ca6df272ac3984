/*
 * Walks the font's table directory to the meta table, then its data maps to the Emji entry, and
 * returns a slice that shares the font's bytes.
 */
package metadata

import java.nio.ByteBuffer

// Reads the emoji metadata from an OpenType font: the "Emji" data map of its "meta" table.
object MetadataReader {
    private const val META = 0x6d657461 // "meta"
    private const val EMJI = 0x456d6a69 // "Emji"

    fun read(font: ByteBuffer): ByteBuffer {
        // The table count is unsigned 16-bit at offset 4; masking keeps counts above 32767
        // positive.
        val tables = font.getShort(4).toInt() and 0xffff
        for (i in 0 until tables) {
            val record = 12 + 16 * i
            if (font.getInt(record) != META) continue
            val meta = font.getInt(record + 8)
            for (j in 0 until font.getInt(meta + 12)) {
                val map = meta + 16 + 12 * j
                if (font.getInt(map) == EMJI) {
                    // Data map offsets count from the start of the meta table.
                    val start = meta + font.getInt(map + 4)
                    return font.duplicate().apply { position(start); limit(start + font.getInt(map + 8)) }.slice()
                }
            }
        }
        throw IllegalArgumentException("No emoji metadata in the font.")
    }
}
