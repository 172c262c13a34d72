/*
 * Sends all the given files in one POST, each as an "image" part, and suspends until the server's
 * list of URLs comes back.
 */
package uploader

import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** Uploads the offer wall's pictures to the app server (universal/upload, as the feedback form does); answers their URLs. */
class UploadHelper {
    suspend fun upload(scope: CoroutineScope, files: List<File>): List<String> =
        scope.Post<ArrayList<String>>("universal/upload") {
            files.forEach { param("image", it) }
        }.await()
}
