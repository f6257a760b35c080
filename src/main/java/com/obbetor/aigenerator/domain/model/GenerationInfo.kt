/*
 * Holds the settings for one image generation and flattens them into an Android Parcel so they can
 * be passed between components. writeToParcel writes the fields in a fixed order, and the CREATOR
 * companion reads them back in that same order. Both methods must therefore change together. Each
 * nullable number is preceded by an int presence flag, while strings rely on Parcel's own null
 * encoding.
 */
package com.obbetor.aigenerator.domain.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GenerationInfo(
    val all_seeds: List<Long> = emptyList(),
    val cfg_scale: Double? = 7.0,
    val height: Int? = 512,
    val negative_prompt: String? = "",
    val prompt: String? = "",
    val sampler_index: String? = "Euler a",
    val sampler_name: String? = "Euler a",
    val seed: Long? = 6324378923,
    val steps: Int = 20,
    val styles: List<String> = emptyList(),
    val width: Int? = 512,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The seed list is written as its count followed by each long, and createFromParcel uses
        // that count to know how many longs to read back.
        parcel.writeInt(all_seeds.size)
        for (number in all_seeds) {
            parcel.writeLong(number)
        }
        // Nullable values are preceded by a 0/1 presence flag
        if (cfg_scale == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(cfg_scale)
        }
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
        // No presence flag is written for the strings, because writeString can record null by
        // itself.
        parcel.writeString(negative_prompt)
        parcel.writeString(prompt)
        parcel.writeString(sampler_index)
        parcel.writeString(sampler_name)
        if (seed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(seed)
        }
        parcel.writeInt(steps)
        parcel.writeStringList(styles)
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(width)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GenerationInfo> {
        override fun createFromParcel(parcel: Parcel): GenerationInfo {
            val list = mutableListOf<Long>()
            val size = parcel.readInt()
            repeat(size) {
                val item = parcel.readLong()
                list.add(item)
            }
            // Reads must mirror the write order exactly: for a null cfg_scale only a 0 int was
            // written, so the next readInt here is already the height flag.
            val cfg_scale = if (parcel.readInt() == 0) null else parcel.readDouble()
            val height = if (parcel.readInt() == 0) null else parcel.readInt()
            // The arguments are positional and evaluated left to right, so these inline reads
            // consume negative_prompt through width in the order they were written.
            return GenerationInfo(
                list,
                cfg_scale,
                height,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GenerationInfo?> {
            return arrayOfNulls(size)
        }
    }

}
