/*
 * Declares the Retrofit endpoints as suspend functions that return Response, so callers see the
 * HTTP status and error body instead of an exception on a non-2xx reply. Each call sends an
 * Authorization header that defaults to RemoteConfig.app_api_token, which is read again on every
 * call. Text-to-image uses a form-encoded POST, prompt-from-image uses a multipart POST, and the
 * rest are GETs.
 */
package com.obbetor.aigenerator.data.remote

import com.obbetor.aigenerator.domain.model.AutoPrompt
import com.obbetor.aigenerator.domain.model.Cognise
import com.obbetor.aigenerator.domain.model.ImageToPrompt
import com.obbetor.aigenerator.domain.model.SampleMethods
import com.obbetor.aigenerator.domain.model.Styles
import com.obbetor.aigenerator.domain.model.TextToImage
import com.obbetor.aigenerator.utils.RemoteConfig

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface CogniseApi {

    @GET("api/samplers")
    suspend fun fetchSamplingMethods(
        @Header("Authorization") token: String = RemoteConfig.app_api_token,
    ): Response<SampleMethods>

    @GET("api/styles")
    suspend fun fetchStyles(
        @Header("Authorization") token: String = RemoteConfig.app_api_token,
    ): Response<Styles>


    @GET("api/prompt/suggestion")
    suspend fun fetchAutoPrompt(
        @Header("Authorization") token: String = RemoteConfig.app_api_token,
    ): Response<AutoPrompt>

    /**
     * Only generationPrompt lacks a default; every other field falls back to the fixed value
     * shown, so a call with just a prompt still sends all thirteen form fields.
     */
    @FormUrlEncoded
    @POST("api/mobile/txt2img/generate/v2")
    suspend fun textToImageGeneration(
        @Header("Authorization") token: String = RemoteConfig.app_api_token,
        @Field("generation_prompt") generationPrompt: String,
        @Field("negative_prompt") negativePrompt: String = "nsfw",
        @Field("sid") sid: Int = 3,
        @Field("guidance_scale") guidanceScale: Int = 7,
        @Field("sampler_name") samplerName: String = "Euler a",
        @Field("sampler_index") samplerIndex: String = "Euler a",
        @Field("img_ratio") imgRatio: String = "square",
        @Field("generation_steps") generationSteps: Int = 20,
        @Field("batch_size") batchSize: Int = 1,
        @Field("generation_seed") generationSeed: Long = 3055451564L,
        @Field("hit_point") hitPoint: String = "mobile",
        @Field("user_uuid") userUuid: String = "unknown",
        @Field("tz") tz: String = "unknown",
    ): Response<TextToImage>


    @GET("api/generation/inspirations")
    suspend fun getInspirations(
        @Header("Authorization") token: String = RemoteConfig.app_api_token,
        @Query("hit_point") hitPoint: String = "mobile",
        @Query("pagination") pagination: Int = 80
    ): Response<Cognise>


    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL, unlike the other endpoints. A null image_file is left out of the multipart
     * body, and the text parts are sent with no content type.
     */
    @Multipart
    @POST("/api/generatepromptviaimage")
    suspend fun fetchPromptViaImage(
        @Header("Authorization") token: String = RemoteConfig.app_api_token,
        @Part image_file: MultipartBody.Part? = null,
        @Part("user_uuid") deviceUuid: RequestBody = "unknown".toRequestBody(null),
        @Part("tz") timezone: RequestBody = "unknown".toRequestBody(null)
    ): Response<ImageToPrompt>
}
