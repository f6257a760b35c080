/*
 * Turns a GenerateImage into multipart text fields and sends them with the source image through
 * ImageToImageApi. It keeps the returned Call so the request can be cancelled later.
 */
package app.imagegen2

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResult
import com.google.gson.Gson
import imagetoimageapi.ImageToImageApi
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call

class ImageToImageRepository(val api: ImageToImageApi) {

    /** The call in flight, kept so that the screen can cancel it. */
    var cancelableCall: Call<GenerateImageResult>? = null

    /**
     * Either img or imageUrl names the source image. The id is null for a new request, and a
     * null field is left out.
     */
    fun generate(
        img: MultipartBody.Part?,
        imageUrl: String?,
        generateImage: GenerateImage,
        token: String? = null
    ): Call<GenerateImageResult> {
        // Gson omits null fields by default, which is how a null id is left out. Each remaining
        // value is read as a string and becomes a body with no media type.
        val fields = Gson().toJsonTree(generateImage).asJsonObject.entrySet()
            .associate { it.key to it.value.asString.toRequestBody(null) }
        // The call is returned without being executed. Storing it first lets the screen cancel it
        // at any time, and each new request overwrites the previous reference.
        return api.generate(img, imageUrl?.toRequestBody(null), fields, token)
            .also { cancelableCall = it }
    }
}
