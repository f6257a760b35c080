/*
 * Declares a Retrofit service with two calls: a multipart POST sends an image with prompt and
 * style text parts, and a GET lists styles. Each call takes its Authorization value as an argument
 * and returns an unexecuted Call.
 */
package talbebex.api

import com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.domain.model.AvatarResult
import com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.domain.model.AvatarStyles

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface AvatarApi {
    /**
     * The image part has no name here, so the MultipartBody.Part passed in must carry its own
     * form-data name.
     */
    @Multipart
    @POST("api/avatar_generation")
    fun generateAvatar(
        @Part imageFile: MultipartBody.Part,
        @Part("prompt") prompt: RequestBody,
        @Part("style") style: RequestBody,
        @Header("Authorization") authHeader: String,
    ): Call<AvatarResult>

    @GET("api/styles")
    fun fetchStyles(@Header("Authorization") authHeader: String): Call<AvatarStyles>
}
