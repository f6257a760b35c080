/*
 * Wraps MiveVanApi for the text-to-image screens. Generation is returned as an unexecuted Call
 * after its GenerateImage request is flattened into form fields. Every other method runs its Call
 * with execute() on the calling thread and returns the parsed body. generateCall and promptCall
 * hold only the latest call of each kind, so a cancel reaches only that call.
 */
package artrepository

import artapi.MiveVanApi
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.PromptResult
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models.GenModels
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyles
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.image_to_prompt.ImageToPrompt
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.samplers.Samplers
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.inspiration.Inspirations
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResult
import com.google.gson.Gson
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call

/**
 * The text-to-image calls. The methods that return a body block until it comes, so they run off
 * the main thread; a failed answer gives null.
 */
class MiveVanRepository(val api: MiveVanApi) {

    /** The calls in flight, kept so that the screen can cancel them. */
    var generateCall: Call<GenerateImageResult>? = null
    var promptCall: Call<ImageToPrompt>? = null

    /** The id is null for a new request, and a null field is left out. */
    fun getImageFromTextResult(generateImage: GenerateImage): Call<GenerateImageResult> {
        // Gson turns the request into a JSON tree, and each top-level property becomes one string
        // field: a number 512 becomes "512" and a boolean true becomes "true". Gson drops null
        // properties by default, which is why a null id is not sent.
        val fields = Gson().toJsonTree(generateImage).asJsonObject.entrySet()
            .associate { it.key to it.value.asString }
        // The field is set before the Call is returned, so it can be cancelled even before the
        // caller runs it.
        return api.generateImage(fields).also { generateCall = it }
    }

    fun analysePrompt(imageFile: MultipartBody.Part): ImageToPrompt? {
        val call = api.imageToPrompt(imageFile)
        // Stored before the blocking execute(), so that another thread can cancel the call while
        // it is in flight.
        promptCall = call
        // A non-2xx answer gives a null body. A network failure or a cancel makes execute() throw
        // an IOException instead of returning null.
        return call.execute().body()
    }

    /**
     * Not kept in a field, so an enhance request cannot be cancelled from here.
     */
    fun enhancePrompt(body: RequestBody): PromptResult? = api.enhancePrompt(body).execute().body()

    fun getModels(): GenModels? = api.getModels().execute().body()

    fun getStyles(): GenStyles? = api.getStyles().execute().body()

    fun getSamplers(): Samplers? = api.getSamplers().execute().body()

    /**
     * Uses the interface default, so at most 80 inspirations come back.
     */
    fun getInspirations(): Inspirations? = api.getInspirations().execute().body()
}
