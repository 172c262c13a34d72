/*
 * Builds and sends a feedback submission from the feedback screen. Each attached image is first
 * turned into a local File and uploaded. The returned image URLs are then posted as JSON, together
 * with the selected type and question and the two text fields. After that post completes, the code
 * records analytics, broadcasts a refresh event, shows a success message, hides the loading state
 * and finishes the activity. resolveUri maps a URI straight to a file, and copyUriToCache is used
 * only when that mapping returns null.
 */
package feedback

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.text.TextUtils
import android.util.Log
import com.drake.net.Post
import com.tv.reelrocket.R
import com.tv.reelrocket.ReelRocketAPP
import com.tv.reelrocket.data.model.RefreshFeedBackEvent
import com.tv.reelrocket.ui.me.feedback.FeedbackSubmitActivity
import app.dispatch.MessageRunnable
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import abtest.AppUtils as AnalyticsTracker
import utils.UriFileHelper
import com.drake.channel.sendEvent

/**
 * 提交反馈
 */
suspend fun FeedbackSubmitActivity.submitFeedback(scope: CoroutineScope) {
    // 显示loading
    setLoadingVisible(true)
    // Entries without imageData, and entries whose file does not exist, are dropped, so uriList
    // holds only existing files. A compressed image's availablePath is used as a file path;
    // otherwise it is parsed as a URI.
    val uriList =
        imageList.mapNotNull {
            if (it.imageData != null) {
                if (it.imageData!!.isCompressed) {
                    val path = it.imageData!!.availablePath
                    val file = File(path)
                    if (file.exists()) file else null
                } else {
                    val uri = Uri.parse(it.imageData!!.availablePath)
                    (resolveUri(uri) ?: copyUriToCache(uri))?.takeIf { file ->
                        file.exists()
                    }
                }
            } else {
                null
            }
        }
    // All files go in one request, each under the same key "image". The returned URL list is
    // joined with commas, so ["a","b"] becomes "a,b". With no images the upload is skipped and an
    // empty string is sent.
    val pictureUrl =
        if (uriList.isNotEmpty()) {
            scope.Post<ArrayList<String>>("universal/upload") {
                uriList.forEach {
                    param("image", it)
                }
            }.await().joinToString(",")
        } else {
            ""
        }

    var testType = ""
    var testTypeId = ""
    var problemName = ""
    // The type and typeId come from the last selected entry. problemName comes from the last
    // selected question inside any selected entry. With nothing selected, all three stay empty
    // strings.
    for (i in questionData) {
        if (i.isSelect) {
            testType = i.type
            testTypeId = i.typeId
            for (j in i.questionList) {
                if (j.isSelect) {
                    problemName = j.question
                }
            }
        }
    }

    // No exception is caught here. If a request throws, the caller's catch hides the loading and
    // the screen is not finished.
    scope.Post<Boolean>("upload/feedback/") {
        // Only typeId is sent to the server; testType is used just for the analytics event below.
        json(
            "typeId" to testTypeId,
            "question" to problemName,
            "userQuestion" to binding.searchField.text.toString(),
            "questionScreen" to pictureUrl,
            "contactInformation" to binding.inputField.text.toString(),
        )
    }.await()

    // Reached only after the feedback request returns without throwing, so the result is always
    // recorded as success.
    AnalyticsTracker.trackAnalyticsEvent(
        AnalyticsEvent.FEEDBACK_INPUT_ACTION,
        AnalyticsParam.ACTION to "click_submit",
        AnalyticsParam.PROBLEM to testType,
        AnalyticsParam.DETAIL to problemName,
        AnalyticsParam.RESULT to "feedback_suc",
    )
    sendEvent(RefreshFeedBackEvent())
    // 切换到主线程显示提示
    val message = getString(R.string.success)
    // Posting through a main-looper Handler shows the message on the UI thread, whichever thread
    // resumes this coroutine.
    Handler(Looper.getMainLooper()).post(MessageRunnable(message, 1))
    // 隐藏loading
    setLoadingVisible(false)
    // finish当前Activity
    finish()
}

/**
 * Copies the content behind uri into a new cache file named after the current time in
 * milliseconds. Only FileNotFoundException is caught, and it makes the result null. The stream is
 * closed in finally either way, and the caller still checks exists() on the returned file.
 */
private fun copyUriToCache(uri: Uri): File? {
    Log.d("UriUtils", "copyUri2Cache() called")
    var file: File? = null
    var inputStream: InputStream? = null
    try {
        inputStream =
            ReelRocketAPP.instance.contentResolver
                .openInputStream(uri)
        file =
            File(ReelRocketAPP.instance.cacheDir, "" + System.currentTimeMillis())
        UriFileHelper.writeStreamToFile(inputStream, file.absolutePath)
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
        file = null
    } finally {
        try {
            inputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return file
}

/**
 * True only when the authority resolves to a content provider owned by this app's package. A null
 * authority or an unknown provider gives false.
 */
private fun isOwnAuthority(authority: String?): Boolean =
    authority != null &&
        ReelRocketAPP.instance.packageManager.resolveContentProvider(authority, 0)?.packageName ==
        ReelRocketAPP.instance.packageName

/**
 * Maps a URI to a File without copying, or returns null. The checks run in a fixed order:
 * provider-style path prefixes (Android N and later), then file URIs, then document URIs by
 * authority, then plain content URIs.
 */
private fun resolveUri(uri: Uri): File? {
    Log.d("UriUtils", uri.toString())

    val authority = uri.authority
    val scheme = uri.scheme
    val path = uri.path
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && path != null) {
        val pathArray = arrayOf("/external/", "/external_path/")
        var string: String

        // A path such as "/external_path/Pictures/a.jpg" maps to the external storage root plus
        // "/Pictures/a.jpg". That file is returned only if it exists, and no authority check is
        // made here.
        for (prefix in pathArray) {
            if (path.startsWith(prefix)) {
                string =
                    Environment.getExternalStorageDirectory().absolutePath +
                    path.replace(prefix, "/")
                val f = File(string)
                if (f.exists()) {
                    Log.d("UriUtils", "$uri -> $prefix")
                    return f
                }
            }
        }
        val f: File? =
            when {
                path.startsWith("/files_path/") -> {
                    string = ReelRocketAPP.instance.filesDir.absolutePath +
                            path.replace("/files_path/", "/")
                    File(string)
                }

                path.startsWith("/cache_path/") -> {
                    string = ReelRocketAPP.instance.cacheDir.absolutePath +
                            path.replace("/cache_path/", "/")
                    File(string)
                }

                path.startsWith("/external_files_path/") -> {
                    string = ReelRocketAPP.instance.getExternalFilesDir(null)!!
                        .absolutePath + path.replace("/external_files_path/", "/")
                    File(string)
                }

                path.startsWith("/external_cache_path/") -> {
                    string = ReelRocketAPP.instance.externalCacheDir!!.absolutePath +
                            path.replace("/external_cache_path/", "/")
                    File(string)
                }

                else -> null
            }
        // A mapped file under the app's files or cache directories is accepted only if it exists
        // and the URI's authority belongs to this app. Otherwise resolution continues with the
        // scheme checks below.
        if (f != null && f.exists() && isOwnAuthority(authority)) {
            Log.d("UriUtils", "$uri -> $path")
            return f
        }
    }
    if ("file" == scheme) {
        if (path != null) {
            return File(path)
        }
        Log.d("UriUtils", "$uri parse failed. -> 0")
    } else if (DocumentsContract.isDocumentUri(ReelRocketAPP.instance, uri)) {
        if ("com.android.externalstorage.documents" == authority) {
            // A document id such as "primary:DCIM/a.jpg" splits into the volume "primary" and the
            // relative path. It maps to the external storage root plus "/DCIM/a.jpg".
            val split = DocumentsContract.getDocumentId(uri).split(":")
            val type = split[0]
            if ("primary".equals(type, ignoreCase = true)) {
                return File(Environment.getExternalStorageDirectory().toString() + "/" + split[1])
            }
            val mSMan = ReelRocketAPP.instance.getSystemService(Context.STORAGE_SERVICE) as StorageManager?
            try {
                // For other volumes, the StorageVolume methods are looked up by reflection. Any
                // failure is caught and logged, and the method then falls through to return null.
                val storageVolumeClazz = Class.forName("android.os.storage.StorageVolume")
                val storegeClass = mSMan!!.javaClass
                val getVolumeListMtd = storegeClass.getMethod("getVolumeList")
                val getUuid = storageVolumeClazz.getMethod("getUuid")
                val getState = storageVolumeClazz.getMethod("getState")
                val getPath = storageVolumeClazz.getMethod("getPath")
                val isPrimary = storageVolumeClazz.getMethod("isPrimary")
                val isEmulatedMethod = storageVolumeClazz.getMethod("isEmulated")
                val result = getVolumeListMtd.invoke(mSMan)
                val length = java.lang.reflect.Array.getLength(result)
                var storageVolumeElement: Any?
                var storageState: Any?
                var isPrimaryInvoked: Boolean
                var isEmulatedInvoked: Boolean
                var uuid: String?
                for (i in 0..<length) {
                    storageVolumeElement = java.lang.reflect.Array.get(result, i)
                    storageState = getState.invoke(storageVolumeElement)
                    if (Environment.MEDIA_MOUNTED == storageState || Environment.MEDIA_MOUNTED_READ_ONLY == storageState) {
                        isPrimaryInvoked = isPrimary.invoke(storageVolumeElement) as Boolean
                        isEmulatedInvoked = isEmulatedMethod.invoke(storageVolumeElement) as Boolean
                        // Volumes that are both primary and emulated are skipped. A mounted or
                        // read-only volume whose UUID equals the id's volume part yields its path
                        // joined with the relative path.
                        if (!isPrimaryInvoked || !isEmulatedInvoked) {
                            // 获取uuid
                            uuid = getUuid.invoke(storageVolumeElement) as String?
                            if (uuid != null && uuid == type) {
                                return File("${getPath.invoke(storageVolumeElement)}/${split[1]}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.d("UriUtils", "$uri parse failed. $e -> 1_0")
            }
            Log.d("UriUtils", "$uri parse failed. -> 1_0")
        } else if ("com.android.providers.downloads.documents" == authority) {
            var id = DocumentsContract.getDocumentId(uri)
            if (TextUtils.isEmpty(id)) {
                Log.d(
                    "UriUtils", "$uri parse failed(id is null). -> 1_1"
                )
            } else {
                // A "raw:" id carries a file path directly, so everything after the four-character
                // prefix is used as the path.
                if (id.startsWith("raw:")) {
                    return File(id.substring(4))
                }
                // An "msf:" id keeps only the part after the colon, so "msf:42" becomes "42". That
                // part must then parse as a Long, or the method returns null.
                if (id.startsWith("msf:")) {
                    id = id.split(":")[1]
                }
                val idNumber = try {
                    id.toLong() // 解析为 Long
                } catch (e: Exception) {
                    return null
                }
                val contentUriPrefixesToTry = arrayOf(
                    "content://downloads/public_downloads",
                    "content://downloads/all_downloads",
                    "content://downloads/my_downloads"
                )

                // Each downloads table is queried in turn with the numeric id appended. The first
                // non-null file wins, and a failed query just moves on to the next prefix.
                for (prefix in contentUriPrefixesToTry) {
                    val targetUri = ContentUris.withAppendedId(Uri.parse(prefix), idNumber)
                    try {
                        val tmpf: File? = UriFileHelper.queryFile(
                            targetUri, null, null, "1_1"
                        )
                        if (tmpf != null) {
                            return tmpf
                        }
                    } catch (e: Exception) {
                        // 查询失败时继续尝试下一个URI
                    }
                }
                Log.d("UriUtils", "$uri parse failed. -> 1_1")
            }
        } else if ("com.android.providers.media.documents" == authority) {
            val docId = DocumentsContract.getDocumentId(uri)
            val split = docId.split(":")
            val type = split[0]
            // The id's type part picks the MediaStore table. For any other type no query is made
            // and the URI is logged as unresolved.
            val contentUri =
                when (type) {
                    "image" -> {
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }

                    "video" -> {
                        android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }

                    "audio" -> {
                        android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }

                    else -> {
                        null
                    }
                }
            if (contentUri != null) {
                val selection = "_id=?"
                val arg = split[1]
                // The row is looked up by the _id after the colon, and whatever the query returns,
                // including null, is the result.
                return UriFileHelper.queryFile(
                    contentUri, selection, arrayOf(arg), "1_2"
                )
            }
            Log.d("UriUtils", "$uri parse failed. -> 1_2")
        } else if ("content" == scheme) {
            return UriFileHelper.queryFile(
                uri, null, null, "1_3"
            )
        } else {
            Log.d("UriUtils", "$uri parse failed. -> 1_4")
        }
    } else if ("content" == scheme) {
        // Non-document content URIs are queried as they are; any other scheme ends at the final
        // null.
        return UriFileHelper.queryFile(
            uri,
            null,
            null,
            "2"
        )
    } else {
        Log.d("UriUtils", "$uri parse failed. -> 3")
    }
    return null
}
