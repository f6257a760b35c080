/*
 * Holds one face-swap answer as Gson maps it from JSON, plus three upscale strings and a download
 * flag that default to empty and false, and passes it between Android components as a Parcelable.
 * The Parcel constructor must read the eight values in the same order that writeToParcel writes
 * them. A field added to one must be added at the same place in the other.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SwapResponse(
    @SerializedName("output_path") val output_path: String,
    @SerializedName("URL") val URL: String?,
    @SerializedName("User_ID") val User_ID: String?,
    @SerializedName("status") val status: String?,
    var upscale2: String = "",
    var upscale3: String = "",
    var upscale4: String = "",
    var isAllDownloaded: Boolean = false
):Parcelable {
    /**
     * Reads the values back in writeToParcel's order, so each read lines up with its write; the
     * flag is stored as an int, and 1 means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readInt() == 1
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(output_path)
        parcel.writeString(URL)
        parcel.writeString(User_ID)
        parcel.writeString(status)
        parcel.writeString(upscale2)
        parcel.writeString(upscale3)
        parcel.writeString(upscale4)
        parcel.writeInt(if (isAllDownloaded) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SwapResponse> {
        override fun createFromParcel(parcel: Parcel): SwapResponse {
            return SwapResponse(parcel)
        }

        override fun newArray(size: Int): Array<SwapResponse?> {
            return arrayOfNulls(size)
        }
    }
}
