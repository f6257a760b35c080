/*
 * Holds one image's source and watermarked strings plus flags for upscaling, saving, selection and
 * watermark removal, and is made Parcelable by hand.
 */
package com.obbetor.aigenerator.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Image(
    val image: String,
    var watermark: String,
    var isUpscale: Boolean = false,
    var isSaved: Boolean = false,
    var isSelected: Boolean = false,
    var upScaled: String? = "-1",
    var upScaledMarked: String? = "-1",
    var isWaterMarkRemoved: Boolean = false,
    val is_nsfw: Boolean = false,
    var originalSaved: Boolean = false,
    var hdSaved: Boolean = false
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; the first two use !!, so a null
     * string throws, while upScaled and upScaledMarked may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
    ) {
    }

    /**
     * Each Boolean goes out as 1 or 0 because the constructor rebuilds it with readInt() != 0, so
     * any new field needs a matching write here and read there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(watermark)
        parcel.writeInt(if (isUpscale) 1 else 0)
        parcel.writeInt(if (isSaved) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeString(upScaled)
        parcel.writeString(upScaledMarked)
        parcel.writeInt(if (isWaterMarkRemoved) 1 else 0)
        parcel.writeInt(if (is_nsfw) 1 else 0)
        parcel.writeInt(if (originalSaved) 1 else 0)
        parcel.writeInt(if (hdSaved) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            return Image(parcel)
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = Creator()
    }
}
