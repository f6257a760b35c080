/*
 * Parcelable data model holding a face's id, name and image path so it can travel in Android
 * bundles and intents; @Keep stops code shrinking from removing it.
 */
package com.dorlania.ai.image.generator.art.generator.databases.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Faces(
    var id: Int,
    var name: String,
    var imagePath: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Faces> = object : Parcelable.Creator<Faces> {
            // Reads in the order writeToParcel writes: the int, then name, then imagePath; a null
            // string in the parcel makes !! throw.
            override fun createFromParcel(source: Parcel) = Faces(source.readInt(), source.readString()!!, source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Faces>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(id)
        writeString(name)
        writeString(imagePath)
    }
}
