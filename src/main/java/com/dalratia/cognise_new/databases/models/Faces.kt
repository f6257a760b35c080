package com.dalratia.cognise_new.databases.models

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.b_2
import androidx.annotation.Keep

@Keep
data class Faces(
    var id: Int,
    var name: String,
    var imagePath: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Faces> = b_2(18)
    }

    override fun describeContents(): Int = 0

    /**
     * Field order here must match the order CREATOR reads them back: id, name, imagePath.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(id)
        writeString(name)
        writeString(imagePath)
    }
}
