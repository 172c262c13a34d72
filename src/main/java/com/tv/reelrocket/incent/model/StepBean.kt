/*
 * StepBean holds one step of a task, with its reward, status, links, timing and upload data, and
 * can be passed between Android components through a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same sequence, because a Parcel
 * has no field names and values are read back purely by position. Booleans travel as ints, and the
 * nullable uploadInfoList is wrapped in a presence flag. Any new property has to be added at the
 * same position in both methods.
 */
package com.tv.reelrocket.incent.model

import android.os.Parcel
import android.os.Parcelable
import com.tv.reelrocket.data.model.ImageBean

data class StepBean(
    var stepId: Int = 0,
    val taskId: Int = 0,
    val sortIndex: Int = 0,
    var points: Int = 0,
    val stepType: Int = 1,
    var stepStatus: Int = 0,
    val needPostback: Boolean = false,
    var trackLink: String = "",
    var stepName: String = "",
    var stepDesc: String = "",
    var offerType: Int = 0,
    val tips: String = "",
    var readyStart: Boolean = true,
    var nextClickTime: String = "",
    var nextTime: Long = 0,
    var packageName: String = "",
    val mergeRewards: Boolean = false,
    val distributeRewards: Boolean = false,
    var openSystemWebView: Boolean = false,
    var experienceDuration: Int = 0,
    var clickId: String = "",
    var useTime: Int = 0,
    var prcNum: Int = 0,
    var uploadEvent: Boolean = false,
    var uploadDesc: String = "",
    var uploadPrcs: MutableList<String> = ArrayList(),
    var prcUrls: ArrayList<String> = ArrayList(),
    var uploadInfoList: ArrayList<ImageBean>? = null,
    var stepTemplateType: Int = 0,
    var isLast: Boolean = false,
    var previousIsCompleted: Boolean = false,
) : Parcelable {

    /**
     * Fields are written in constructor order, and each write pairs with the read at the same
     * position in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.stepId)
        dest.writeInt(this.taskId)
        dest.writeInt(this.sortIndex)
        dest.writeInt(this.points)
        dest.writeInt(this.stepType)
        dest.writeInt(this.stepStatus)
        // True is written as 1 and false as 0. The reader treats any nonzero int as true.
        dest.writeInt(if (this.needPostback) 1 else 0)
        // All strings written here come from non-nullable properties, so they are never null in
        // the Parcel. That is why the reader's readString()!! does not throw on data written by
        // this class.
        dest.writeString(this.trackLink)
        dest.writeString(this.stepName)
        dest.writeString(this.stepDesc)
        dest.writeInt(this.offerType)
        dest.writeString(this.tips)
        dest.writeInt(if (this.readyStart) 1 else 0)
        dest.writeString(this.nextClickTime)
        dest.writeLong(this.nextTime)
        dest.writeString(this.packageName)
        dest.writeInt(if (this.mergeRewards) 1 else 0)
        dest.writeInt(if (this.distributeRewards) 1 else 0)
        dest.writeInt(if (this.openSystemWebView) 1 else 0)
        dest.writeInt(this.experienceDuration)
        dest.writeString(this.clickId)
        dest.writeInt(this.useTime)
        dest.writeInt(this.prcNum)
        dest.writeInt(if (this.uploadEvent) 1 else 0)
        dest.writeString(this.uploadDesc)
        // Each list is written as a count followed by its strings. It is read back with
        // createStringArrayList, so uploadPrcs comes back as an ArrayList whatever MutableList
        // type it had before.
        dest.writeStringList(this.uploadPrcs)
        dest.writeStringList(this.prcUrls)
        // Presence flag, then element count and the elements themselves
        if (uploadInfoList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For two images the Parcel gets 1, 2 and then two ImageBean payloads. An empty list
            // writes 1, 0 and reads back as an empty list, not null.
            dest.writeInt(uploadInfoList!!.size)
            for (item in uploadInfoList!!) {
                // Each ImageBean writes its own fields, and ImageBean.CREATOR must read back
                // exactly that many values.
                item.writeToParcel(dest, flags)
            }
        }
        // These trailing fields are read correctly only if the reader consumed the variable-length
        // image list exactly.
        dest.writeInt(this.stepTemplateType)
        dest.writeInt(if (isLast) 1 else 0)
        dest.writeInt(if (previousIsCompleted) 1 else 0)
    }

    /**
     * Returning 0 declares that no special objects such as file descriptors are in the Parcel.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StepBean> = object : Parcelable.Creator<StepBean> {
            override fun createFromParcel(source: Parcel): StepBean = StepBean(
                stepId = source.readInt(),
                taskId = source.readInt(),
                sortIndex = source.readInt(),
                points = source.readInt(),
                stepType = source.readInt(),
                stepStatus = source.readInt(),
                needPostback = source.readInt() != 0,
                trackLink = source.readString()!!,
                stepName = source.readString()!!,
                stepDesc = source.readString()!!,
                offerType = source.readInt(),
                tips = source.readString()!!,
                readyStart = source.readInt() != 0,
                nextClickTime = source.readString()!!,
                nextTime = source.readLong(),
                packageName = source.readString()!!,
                mergeRewards = source.readInt() != 0,
                distributeRewards = source.readInt() != 0,
                openSystemWebView = source.readInt() != 0,
                experienceDuration = source.readInt(),
                clickId = source.readString()!!,
                useTime = source.readInt(),
                prcNum = source.readInt(),
                uploadEvent = source.readInt() != 0,
                uploadDesc = source.readString()!!,
                uploadPrcs = source.createStringArrayList()!!,
                prcUrls = source.createStringArrayList()!!,
                uploadInfoList = if (source.readInt() == 0) {
                    null
                } else {
                    // The count read here sizes the list up front and tells the loop how many
                    // ImageBean records to take before stepTemplateType.
                    val count = source.readInt()
                    ArrayList<ImageBean>(count).apply {
                        repeat(count) {
                            add(ImageBean.CREATOR.createFromParcel(source))
                        }
                    }
                },
                stepTemplateType = source.readInt(),
                isLast = source.readInt() != 0,
                previousIsCompleted = source.readInt() != 0
            )

            // newArray lets Parcel build typed arrays of StepBean. Its slots start as null.
            override fun newArray(size: Int): Array<StepBean?> = arrayOfNulls(size)
        }
    }
}
