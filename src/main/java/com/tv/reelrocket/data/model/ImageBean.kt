package com.tv.reelrocket.data.model

import android.os.Parcel
import android.os.Parcelable
import com.luck.picture.lib.entity.LocalMedia

/**
 * An image with its texts: an example image of an offer step, or a picked image of the feedback
 * form ([imageData] holds the picked file; null marks the form's "add image" slot).
 */
class ImageBean(var image: String, var desc: String, var richTextDesc: String) : Parcelable {
    var imageData: LocalMedia? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image)
        dest.writeString(desc)
        dest.writeString(richTextDesc)
        dest.writeParcelable(imageData, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageBean> {
            override fun createFromParcel(source: Parcel): ImageBean =
                ImageBean(source.readString() ?: "", source.readString() ?: "", source.readString() ?: "").apply {
                    imageData = source.readParcelable(LocalMedia::class.java.classLoader)
                }

            override fun newArray(size: Int): Array<ImageBean?> = arrayOfNulls(size)
        }
    }
}
