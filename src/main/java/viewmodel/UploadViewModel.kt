/*
 * Handles the two upload stages: upload turns files into URLs through UploadHelper inside a
 * network scope, and submit sends those URLs for one step. A failure in either stage sets status
 * to false; a successful submit first posts a refresh event, then sets status and resultLiveData
 * to true.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.tv.reelrocket.incent.model.RefreshOfferDetailEvent
import org.greenrobot.eventbus.EventBus
import uploader.UploadHelper
import java.io.File

/**
 * The offer wall's upload screens: the picked pictures go up (their URLs in [imageUrls]), then the
 * upload step is submitted with them (offer/step/upload); [status] is true once the server has it (then
 * the offer page reloads), false when a request failed.
 */
class UploadViewModel : ViewModel() {
    val imageUrls = MutableLiveData<List<String>>()
    val status = MutableLiveData<Boolean>()

    /** The example screen's end: the step submitted. */
    val resultLiveData = MutableLiveData<Boolean>()

    /** The example screen's list state (pictures set on its items). */
    val stateLiveData = MutableLiveData<Int>()

    fun upload(helper: UploadHelper, files: List<File>) {
        scopeNetLife {
            // The helper is handed this scope, so the uploads it starts run inside it; any failure
            // there ends in the catch block.
            imageUrls.value = helper.upload(this, files)
        }.catch {
            status.value = false
        }
    }

    fun submit(taskId: Int, stepId: Int, urls: List<String>) {
        scopeNetLife {
            Post<Boolean>("offer/step/upload") {
                param("taskId", taskId)
                param("stepId", stepId)
                // Each URL is added as its own prcUrls parameter, so two pictures send prcUrls
                // twice, in list order.
                urls.forEach { param("prcUrls", it) }
            }.await()
            // The event is posted before either LiveData changes.
            EventBus.getDefault().post(RefreshOfferDetailEvent())
            status.value = true
            resultLiveData.value = true
        }.catch {
            status.value = false
        }
    }
}
