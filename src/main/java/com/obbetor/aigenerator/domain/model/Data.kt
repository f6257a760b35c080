/*
 * Data holds one item (aspect ratio, generation info, id and an optional image list) and
 * implements Parcelable by hand. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order. Nested GenerationInfo and Image
 * values use their own writeToParcel and CREATOR. A presence flag comes before the image list, so
 * null survives the round trip, while an empty list is written as flag 1 and size 0.
 */
package com.obbetor.aigenerator.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Data(
    val aspect_ratio: String,
    val generation_info: com.obbetor.aigenerator.domain.model.GenerationInfo,
    val id: Int,
    val images: List<com.obbetor.aigenerator.domain.model.Image>? = emptyList()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = Creator()

        /**
         * DATA and DATA2 are one-element placeholder lists that differ only in id, -1 versus -2.
         */
        val DATA = listOf(
            com.obbetor.aigenerator.domain.model.Data(
                "pellentesque", com.obbetor.aigenerator.domain.model.GenerationInfo(
                    emptyList(), null,
                    null, null,
                    null, null, null, null,
                    20, emptyList(), null
                ), -1, emptyList()
            )
        )

        val DATA2 = listOf(
            com.obbetor.aigenerator.domain.model.Data(
                "pellentesque", com.obbetor.aigenerator.domain.model.GenerationInfo(
                    emptyList(), null,
                    null, null, null,
                    null, null, null, 20,
                    emptyList(), null
                ), -2, emptyList()
            )
        )
    }

    class Creator : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): com.obbetor.aigenerator.domain.model.Data {
            // Reads must mirror writeToParcel's order exactly, because reordering one field
            // misaligns every field read after it.
            val aspect_ratio = parcel.readString()
            val generation_info =
                com.obbetor.aigenerator.domain.model.GenerationInfo.CREATOR.createFromParcel(parcel)
            val id = parcel.readInt()

            var imagesCreator: List<com.obbetor.aigenerator.domain.model.Image>? = null
            // Read the list of images only if it's not null
            val hasImages = parcel.readInt() != 0
            if (hasImages) {
                imagesCreator = mutableListOf<com.obbetor.aigenerator.domain.model.Image>().apply {
                    // The size comes before the items, so a stored list of two reads 2 and then
                    // calls Image.CREATOR twice.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        val image =
                            com.obbetor.aigenerator.domain.model.Image.CREATOR.createFromParcel(
                                parcel
                            )
                        add(image)
                    }
                }
            }

            // If the parcel held a null aspect_ratio, the !! throws here, since the constructor
            // needs a non-null value.
            return com.obbetor.aigenerator.domain.model.Data(
                aspect_ratio!!,
                generation_info,
                id,
                imagesCreator
            )
        }

        override fun newArray(size: Int): Array<com.obbetor.aigenerator.domain.model.Data?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(aspect_ratio)
        generation_info.writeToParcel(out, flags)
        out.writeInt(id)

        // Flag 0 marks null and 1 marks a list, matching the hasImages check in createFromParcel.
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(images.size)
            images.forEach { image ->
                image.writeToParcel(out, flags)
            }
        }
    }

}
