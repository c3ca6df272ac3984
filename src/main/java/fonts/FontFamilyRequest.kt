package fonts

import android.net.Uri

// A fetched font: its result code (0 is OK) and the file's [uri].
class FontFamilyRequest(@JvmField val resultCode: Int, @JvmField val uri: Uri)
