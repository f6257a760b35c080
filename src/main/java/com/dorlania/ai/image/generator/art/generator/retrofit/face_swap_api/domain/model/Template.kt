/*
 * Describes one template as a file string, a numeric id and a thumbnail string, and makes it both
 * Parcelable and Serializable so either mechanism can carry it in an Intent or Bundle.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Template(
    var file: String,
    val id: Int,
    val thumbnail: String
):Parcelable,Serializable {
    /**
     * Reads file, id and thumbnail in the order writeToParcel writes them; changing one order
     * without the other misreads every field after the change.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readString().toString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(file)
        parcel.writeInt(id)
        parcel.writeString(thumbnail)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Template> {
        override fun createFromParcel(parcel: Parcel): Template {
            return Template(parcel)
        }

        override fun newArray(size: Int): Array<Template?> {
            return arrayOfNulls(size)
        }
    }
}
