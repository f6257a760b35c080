/*
 * A category with its id, nullable name and templates, passable between Android components as
 * Serializable or through a Parcel.
 */
package com.dalratia.cognise_new.retrofit.face_swap_api.domain.model

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.b_2

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Data(
    val category_id: Int,
    val category_name: String?,
    val templates: List<Template>
) : Serializable,Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(category_id)
        dest.writeString(category_name)
        // Writing the count before the templates lets a reader take this number first, then read
        // that many templates in order.
        dest.writeInt(templates.size)
        for (template in templates) {
            template.writeToParcel(dest, flags)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Data> = b_2(20)
    }

}
