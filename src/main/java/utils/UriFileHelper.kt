/*
 * Turns a content URI into an existing file by reading its data column through the app's content
 * resolver, and copies a stream into a file; queryFile returns null instead of throwing when no
 * file is found.
 */
package utils

import android.net.Uri
import android.util.Log
import appcontext.AppContextHolder
import java.io.File
import java.io.InputStream

/** File helpers for turning a picked image's URI into a file the upload can send. */
object UriFileHelper {

    /** Copies [input] into the file at [path]; a null stream writes nothing. */
    fun writeStreamToFile(input: InputStream?, path: String) {
        if (input == null) return
        // The caller keeps ownership of input and must close it; only the output stream is closed
        // by use, and any existing file at path is truncated first.
        File(path).outputStream().use { input.copyTo(it) }
    }

    /**
     * The existing file behind a content [uri], read from its `_data` column (with [selection] and
     * [args]); null when there is none. [tag] names the resolving step in the log.
     */
    fun queryFile(uri: Uri, selection: String?, args: Array<String>?, tag: String): File? {
        // A null cursor goes straight to the log and the null return; use closes the cursor even
        // on the early return inside it.
        AppContextHolder.getContext().contentResolver.query(uri, arrayOf("_data"), selection, args, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val path = cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                // A recorded path whose file no longer exists also ends in null.
                if (path != null && File(path).exists()) return File(path)
            }
        }
        Log.d("UriUtils", "$uri has no file. -> $tag")
        return null
    }
}
