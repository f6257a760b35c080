/*
 * Holds a category id, an optional name and a list of templates, and can be written to an Android
 * Parcel or through Java serialization.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Data(
    val category_id: Int,
    val category_name: String?,
    val templates: List<Template>
) : Serializable, Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them; a null template list becomes
     * an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.createTypedArrayList(Template.CREATOR) ?: emptyList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(category_id)
        parcel.writeString(category_name)
        parcel.writeTypedList(templates)
    }

    /**
     * Returns zero because none of the written contents are file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "Data(category_id=$category_id, category_name=$category_name, templates=$templates)"
    }

    /**
     * Named CREATOR so that Parcelable lookup finds it; newArray leaves every slot null.
     */
    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data = Data(parcel)

        override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
    }
}
