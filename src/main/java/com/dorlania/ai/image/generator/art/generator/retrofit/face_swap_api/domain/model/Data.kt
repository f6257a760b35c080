package com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model

import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Data(
    val category_id: Int,
    val category_name: String?,
    val templates: List<Template>
) : Serializable, Parcelable {

    override fun toString(): String {
        return "Data(category_id=$category_id, category_name=$category_name, templates=$templates)"
    }

    companion object
}
