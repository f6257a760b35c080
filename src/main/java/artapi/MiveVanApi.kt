/*
 * Declares the text-to-image backend as a Retrofit service: each method only builds an unexecuted
 * Call, and the caller decides when to run or cancel it. MiveVanRepository executes these calls
 * synchronously and keeps the generation and image-to-prompt calls so that a screen can cancel
 * them. The paths have no leading slash, so Retrofit resolves them relative to the base URL of the
 * Retrofit instance that creates this interface, including any path prefix that URL ends in.
 */
package artapi

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.PromptResult
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models.GenModels
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyles
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.image_to_prompt.ImageToPrompt
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.inspiration.Inspirations
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.samplers.Samplers
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResult
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The text-to-image service: generation, image-to-prompt, prompt enhancing and the lists of
 * models, styles, samplers and inspirations.
 */
interface MiveVanApi {

    /**
     * The fields are the GenerateImage request's properties under their own names, form-encoded.
     */
    @FormUrlEncoded
    @POST("api/mobile/txt2img/generate/v2")
    fun generateImage(@FieldMap fields: Map<String, String>): Call<GenerateImageResult>

    /**
     * The image goes as the part "img".
     */
    @Multipart
    @POST("api/generatepromptviaimage")
    fun imageToPrompt(@Part img: MultipartBody.Part): Call<ImageToPrompt>

    /**
     * The body is the JSON {"text": prompt}.
     */
    @POST("api/prompt/enhance")
    fun enhancePrompt(@Body body: RequestBody): Call<PromptResult>

    /**
     * The models, styles and samplers lists take no parameters and have no paging. Each call
     * fetches the whole list again, and nothing here caches it.
     */
    @GET("api/models")
    fun getModels(): Call<GenModels>

    @GET("api/styles")
    fun getStyles(): Call<GenStyles>

    @GET("api/samplers")
    fun getSamplers(): Call<Samplers>

    /** The inspirations feed: finished generations with their settings, [pagination] at most. */
    @GET("api/generation/inspirations")
    fun getInspirations(@Query("pagination") pagination: Int = 80): Call<Inspirations>
}
