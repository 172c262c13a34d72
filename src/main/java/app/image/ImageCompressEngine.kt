/*
 * Decodes each source into a bitmap, writes it as a cache-dir JPEG and reports one callback per
 * source, in order, on the calling thread.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import java.io.File

/**
 * Compresses the picked images before the feedback upload: each is re-encoded as a JPEG at
 * quality 80 in the cache. An image that can't be decoded is handed back uncompressed (null).
 */
class ImageCompressEngine : CompressFileEngine {
    override fun onStartCompress(context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener?) {
        for (uri in source) {
            // A null stream or an undecodable image leaves bitmap null, so no file is written.
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            val out = bitmap?.let {
                // The name joins the current time and the URI's last path segment; a null segment
                // becomes the text null.
                File(context.cacheDir, "compress_${System.currentTimeMillis()}_${uri.lastPathSegment}.jpg").apply {
                    outputStream().use { stream -> it.compress(Bitmap.CompressFormat.JPEG, 80, stream) }
                }
            }
            call?.onCallback(uri.toString(), out?.absolutePath)
        }
    }
}
