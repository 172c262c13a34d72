/*
 * Creates the UploadHelper on first access and reuses it after that.
 */
package tracking

import uploader.UploadHelper

/** The one UploadHelper of the upload screens. */
object UploadHelperHolder {
    val instance: UploadHelper by lazy { UploadHelper() }
}
