/*
 * Describes one saved image together with the prompt and settings stored for it, and lets Android
 * pass it through a Parcel. writeToParcel writes the fields in declaration order, and
 * Creator.createFromParcel reads them back in exactly that order. Any field that is added, removed
 * or reordered must be changed in both places together, or values shift into the wrong properties.
 * The companion exposes CREATOR for the platform and also holds a fixed sample instance.
 */
package com.obbetor.aigenerator.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SavedImageData(
    val cfg_scale: Int,
    val height: Int,
    val id: Int,
    val imagePath: String,
    val negative_prompt: String,
    val prompt: String,
    val sampler_index: String,
    val sampling_method: String,
    val sampling_steps: Int,
    val seed: Long,
    val style: String,
    val width: Int,
    val aspect_ratio: String,
    val isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(cfg_scale)
        out.writeInt(height)
        out.writeInt(id)
        out.writeString(imagePath)
        out.writeString(negative_prompt)
        out.writeString(prompt)
        out.writeString(sampler_index)
        out.writeString(sampling_method)
        out.writeInt(sampling_steps)
        out.writeLong(seed)
        out.writeString(style)
        out.writeInt(width)
        out.writeString(aspect_ratio)
        // isSelected is written as an int, 1 for true and 0 for false; the reader treats any
        // nonzero value as true.
        out.writeInt(if (isSelected) 1 else 0 )
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no special content flags are reported.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedImageData> = Creator()

        /**
         * Fixed sample with placeholder values; isSelected is left at its default of false.
         */
        val dummy = SavedImageData(
            9018,
            6944,
            2478,
            "adversarium",
            "adipiscing",
            "at",
            "luctus",
            "delectus",
            9915,
            3112,
            "tritani",
            8261,
            "1:1",
        )
    }

    class Creator : Parcelable.Creator<SavedImageData> {
        override fun createFromParcel(parcel: Parcel): SavedImageData {
            // The !! on each string read throws if a null was read, which matches every string
            // property being non-null.
            return SavedImageData(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an all-null array of the requested size, for the platform to fill.
         */
        override fun newArray(size: Int): Array<SavedImageData?> {
            return arrayOfNulls(size)
        }

    }
}
