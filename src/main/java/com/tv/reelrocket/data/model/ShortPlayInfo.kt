/*
 * Holds one short drama's episode counts, unlock and playback state, and display text. Android can
 * pass it between components through a Parcel. The parcel constructor reads the fields in the same
 * order that writeToParcel writes them. CREATOR calls that constructor when a Parcel is turned
 * back into an object.
 */
package com.tv.reelrocket.data.model

import android.os.Parcel
import android.os.Parcelable

data class ShortPlayInfo(
    val total: Int,                   // 短剧总集数
    val id: Long,                     // 短剧id
    var current: Int = 1,               // 当前播放集数
    var freeEpisodes: Int,              // 免费集数
    var witchEpisodes: Int,             // 付费集数
    var ellatiaId: Long,              // 短剧id
    var coverImage: String,             // 封面图
    var title: String,                  // 标题
    var desc: String,                   // 描述
    var videoUrl: String?,               // 视频地址
    var progressState: Int,           // 播放/解锁状态
    val cost: Int,                  // 正常解锁的消费元宝数
    var collect: Int,               // 是否收藏
    var totalADUnlockCount: Int,      // 总解锁次数
    var currentADUnlockCount: Int,     // 广告看完后解锁次数
    var type: Int,
    var sdkType: Int,
    var language: String?
) : Parcelable {
    /**
     * Fields are read back by position, so the order and types here must match writeToParcel
     * exactly. coverImage, title and desc use !! because readString returns a nullable type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    /**
     * All eighteen properties are written here. A new property needs its slot added both here and
     * in the parcel constructor, or every later field is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
        parcel.writeLong(id)
        parcel.writeInt(current)
        parcel.writeInt(freeEpisodes)
        parcel.writeInt(witchEpisodes)
        parcel.writeLong(ellatiaId)
        parcel.writeString(coverImage)
        parcel.writeString(title)
        parcel.writeString(desc)
        // videoUrl and language may be null, and writeString stores null so readString returns
        // null.
        parcel.writeString(videoUrl)
        parcel.writeInt(progressState)
        parcel.writeInt(cost)
        parcel.writeInt(collect)
        parcel.writeInt(totalADUnlockCount)
        parcel.writeInt(currentADUnlockCount)
        parcel.writeInt(type)
        parcel.writeInt(sdkType)
        parcel.writeString(language)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcelable contract requires this static CREATOR to rebuild instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<ShortPlayInfo> {
        override fun createFromParcel(parcel: Parcel): ShortPlayInfo {
            return ShortPlayInfo(parcel)
        }

        override fun newArray(size: Int): Array<ShortPlayInfo?> {
            return arrayOfNulls(size)
        }
    }
}
