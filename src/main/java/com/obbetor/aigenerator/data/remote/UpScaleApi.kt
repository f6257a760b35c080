/*
 * Declares the Retrofit multipart POST that sends an upscale request and returns an Upscale
 * response.
 */
package com.obbetor.aigenerator.data.remote

import androidx.annotation.Keep
import com.obbetor.aigenerator.domain.model.Upscale
import com.obbetor.aigenerator.utils.RemoteConfig
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import java.util.TimeZone

@Keep
interface UpScaleApi {

    /**
     * Only packageName must be given; token and api key default to RemoteConfig values, time to
     * the device's default time zone ID such as "Europe/Paris", and userUuid to "unknown", all
     * parts built without a media type.
     */
    @Multipart
    @POST("api/upscale/v2/")
    suspend fun upscaleImage(
        @Header("Authorization") token: String = RemoteConfig.upscale_token,
        @Part("api_key") apiKey: RequestBody = RemoteConfig.upscale_api_key.toRequestBody(),
        @Part("packagename") packageName: RequestBody,
        @Part("time") time: RequestBody = TimeZone.getDefault().id.toRequestBody(null),
        @Part extra: MultipartBody.Part? = null,
        @Part("user_uuid") userUuid : RequestBody =  "unknown".toRequestBody(null)

    ): Response<Upscale>

}
