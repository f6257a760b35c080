/*
 * Builds the upscale request through LamaApi, sending each field as a text/plain part, and keeps
 * the latest call so that it can be cancelled. upScale runs that call synchronously and turns
 * every outcome into an UpscaleResponse: the success body, else the parsed error body, else a
 * fixed failure answer.
 */
package lama

import app.upscale.api.LamaApi
import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.domain.model.UpscaleResponse
import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.domain.model.UpscaleResponseData
import com.google.gson.Gson
import java.util.TimeZone
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call

/**
 * The upscale call. A failed or cancelled call gives an answer whose data.image is null.
 */
class LamaApiService(val api: LamaApi) {

    /** The call in flight, kept so that it can be cancelled. */
    var call: Call<UpscaleResponse>? = null
    /**
     * Sent as the request's authorization; it stays empty until the caller sets it.
     */
    var authorization = ""

    /** The upscale request (the factor, the image, the app's package), kept as the call in flight. */
    fun upscaleImage(upscale: String, imageUrl: String, packageName: String?): Call<UpscaleResponse> {
        val text = "text/plain".toMediaTypeOrNull()
        return api.upscale(
            upscale.toRequestBody(text), imageUrl.toRequestBody(text), packageName?.toRequestBody(text), null,
            TimeZone.getDefault().id.toRequestBody(text), null, authorization
        ).also { call = it }
    }

    /** upscale is the factor as text; imageUrl names the image to upscale. */
    fun upScale(upscale: String, imageUrl: String): UpscaleResponse {
        val call = upscaleImage(upscale, imageUrl, null)
        return try {
            val response = call.execute()
            // Without a body, the error body is parsed with Gson as the same type; an empty or
            // null error body yields null, and the elvis below then supplies the failure answer.
            response.body() ?: Gson().fromJson(response.errorBody()?.string(), UpscaleResponse::class.java)
        } catch (e: Exception) {
            null
        } ?: UpscaleResponse(UpscaleResponseData(null, null), "Upscale failed", "error")
    }
}
