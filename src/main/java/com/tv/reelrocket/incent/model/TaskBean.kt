/*
 * TaskBean is a Parcelable data record for one task or offer, so it can be sent between Android
 * components. writeToParcel writes every field in a fixed order, and the Parcel constructor reads
 * them back in exactly that order. The CREATOR companion rebuilds instances through that
 * constructor. Nullable lists, the nested StepBean and finishTime are written as a 1/0 presence
 * flag followed by their data, so both sides must be changed together.
 */
package com.tv.reelrocket.incent.model

import android.os.Parcel
import android.os.Parcelable
import com.tv.reelrocket.data.model.ImageBean

data class TaskBean
(
    val id: Int = 0,
    val name: String?,
    val offerId: Int = 0,
    val categoryId: Int = 0,
    val categoryName: String?,
    val link: String?,
    val icon: String?,
    val outline: String?,
    val richTextDesc: String?,
    val bundleId: String?,
    var clickId: String?,
    val expiredTime: Long, //到期时间
    var showType: String?,
    var prcRes: String?,
    var taskTag: String?,
    var taskTagPoint: Int = 0,
    val points: Int = 0, //总积分任务积分
    val type: Int = 1,
    val gpBeta: Boolean = false,
    val environments: ArrayList<String>?,
    val h5GameReward: Boolean = false,//h5小游戏专属标记
    var trackingLink: String = "",
    val experienceDuration: Int = 0,
    val uploadInfoList: ArrayList<ImageBean>? = null,
    val offerType: Int = 0,
    val status: String?,
    var received: Boolean = false,
    var recommendType: Int = 0,
    var clickNum: String = "",
    var taskStepList: List<StepBean>?,//step任务列表
    val richTaskStep: StepBean?,
    val finishTime: Long?,
    val stepTemplateType: Int = 0,
    val offerRevenueType: Int = 0
) : Parcelable{

    // Reads each field in the same order writeToParcel writes it. Moving or skipping one read
    // shifts every later read onto the wrong bytes. trackingLink and clickNum use !!, so a null
    // string in those slots throws NullPointerException.
    constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        name = parcel.readString(),
        offerId = parcel.readInt(),
        categoryId = parcel.readInt(),
        categoryName = parcel.readString(),
        link = parcel.readString(),
        icon = parcel.readString(),
        outline = parcel.readString(),
        richTextDesc = parcel.readString(),
        bundleId = parcel.readString(),
        clickId = parcel.readString(),
        expiredTime = parcel.readLong(),
        showType = parcel.readString(),
        prcRes = parcel.readString(),
        taskTag = parcel.readString(),
        taskTagPoint = parcel.readInt(),
        points = parcel.readInt(),
        type = parcel.readInt(),
        gpBeta = parcel.readInt() != 0,
        environments = parcel.createStringArrayList(),
        h5GameReward = parcel.readInt() != 0,
        trackingLink = parcel.readString()!!,
        experienceDuration = parcel.readInt(),
        uploadInfoList = if (parcel.readInt() != 0) {
            val n = parcel.readInt()
            // The list is created with capacity n, so adding n items never has to grow it.
            ArrayList<ImageBean>(n).also { list ->
                for (i in 0 until n)
                    // Each ImageBean.CREATOR call reads exactly the bytes its own writeToParcel
                    // wrote, which leaves the parcel positioned at the next item.
                    list.add(ImageBean.CREATOR.createFromParcel(parcel))
            }
        } else {
            // A flag of 0 means no count and no items follow, so nothing else is read for this
            // field.
            null
        },
        offerType = parcel.readInt(),
        status = parcel.readString(),
        received = parcel.readInt() != 0,
        recommendType = parcel.readInt(),
        clickNum = parcel.readString()!!,
        taskStepList = if (parcel.readInt() != 0) {
            val n = parcel.readInt()
            ArrayList<StepBean>(n).also { list ->
                for (i in 0 until n)
                    list.add(StepBean.CREATOR.createFromParcel(parcel))
            }
        } else {
            null
        },
        richTaskStep = if (parcel.readInt() != 0) {
            StepBean.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        finishTime = if (parcel.readInt() != 0) {
            // The flag keeps an absent finishTime (null) separate from a real 0L.
            parcel.readLong()
        } else {
            null
        },
        stepTemplateType = parcel.readInt(),
        offerRevenueType = parcel.readInt(),
    )

    // Returns 0 because no field holds a special object such as a file descriptor.
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeInt(offerId)
        out.writeInt(categoryId)
        out.writeString(categoryName)
        out.writeString(link)
        out.writeString(icon)
        out.writeString(outline)
        out.writeString(richTextDesc)
        out.writeString(bundleId)
        out.writeString(clickId)
        out.writeLong(expiredTime)
        out.writeString(showType)
        out.writeString(prcRes)
        out.writeString(taskTag)
        out.writeInt(taskTagPoint)
        out.writeInt(points)
        out.writeInt(type)
        // Booleans are written as 1 or 0 and read back with != 0.
        out.writeInt(if (gpBeta) 1 else 0)
        // writeStringList copes with null, and createStringArrayList then returns null, so this
        // field needs no separate flag.
        out.writeStringList(environments)
        out.writeInt(if (h5GameReward) 1 else 0)
        out.writeString(trackingLink)
        out.writeInt(experienceDuration)
        // If uploadInfoList is null, let is skipped and the elvis branch writes the 0 flag.
        uploadInfoList?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { item -> item.writeToParcel(out, flags) }
        } ?: out.writeInt(0)
        out.writeInt(offerType)
        out.writeString(status)
        out.writeInt(if (received) 1 else 0)
        out.writeInt(recommendType)
        out.writeString(clickNum)
        taskStepList?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { item -> item.writeToParcel(out, flags) }
        } ?: out.writeInt(0)
        // A single optional StepBean uses the flag without a count.
        richTaskStep?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        finishTime?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        out.writeInt(stepTemplateType)
        out.writeInt(offerRevenueType)
    }

    // Android looks up this static CREATOR field when it rebuilds a TaskBean from a parcel.
    companion object CREATOR : Parcelable.Creator<TaskBean> {
        override fun createFromParcel(parcel: Parcel): TaskBean {
            return TaskBean(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<TaskBean?> {
            return arrayOfNulls(size)
        }
    }
}
