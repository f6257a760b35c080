/*
 * Declares a Retrofit multipart POST for image upscaling. Retrofit omits null parts, so every part
 * except upscale is optional. The Authorization header is required, and the returned Call only
 * runs when executed or enqueued.
 */
package app.upscale.api

import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.domain.model.UpscaleResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface LamaApi {
    @POST("api/v2/img_upscale")
    @Multipart
    fun upscale(
        @Part("upscale") upscale: RequestBody,
        @Part("image") image: RequestBody?,
        @Part("packagename") packageName: RequestBody?,
        @Part("api_key") apiKey: RequestBody?,
        @Part("time_zone") timeZone: RequestBody?,
        @Part("watermark") watermark: RequestBody?,
        @Header("Authorization") authorization: String,
    ): Call<UpscaleResponse>
}
