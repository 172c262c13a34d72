/*
 * Carries one video detail entry and makes it Parcelable, writing its six fields to an Android
 * Parcel and rebuilding them through the CREATOR companion.
 */
package com.tv.reelrocket.data.model

import android.os.Parcel
import android.os.Parcelable

data class VideoDetailBean(
    val index: Int,
    var isSelect: Boolean,
    var id: Long,
    val freeEpisodes: Int,
    val coverImg: String,
    val typeSDK: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<VideoDetailBean> {
        /**
         * Reads fields in the same order writeToParcel writes them; changing either order alone
         * shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): VideoDetailBean = VideoDetailBean(
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<VideoDetailBean?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        // Stored as 1 or 0 so the nonzero check on read restores it.
        parcel.writeInt(if (isSelect) 1 else 0)
        parcel.writeLong(id)
        parcel.writeInt(freeEpisodes)
        parcel.writeString(coverImg)
        parcel.writeInt(typeSDK)
    }

    override fun describeContents(): Int = 0
}
