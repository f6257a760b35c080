/*
 * Declares the Retrofit endpoint that sends an image-to-image generation request as a multipart
 * form and returns an unexecuted call whose body is parsed as GenerateImageResult.
 */
package imagetoimageapi

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResult
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * Retrofit leaves a null part out of the form, so img and image_url can each be passed as null.
 */
interface ImageToImageApi {

    /**
     * The source image goes either as the file part "img" or as the text part "image_url"; the
     * fields are the GenerateImage request's properties. A null token sends no Authorization.
     */
    @Multipart
    @POST("api/mobile/img2img/generate/v2")
    fun generate(
        @Part img: MultipartBody.Part?,
        @Part("image_url") imageUrl: RequestBody?,
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Header("Authorization") token: String?
    ): Call<GenerateImageResult>
}
