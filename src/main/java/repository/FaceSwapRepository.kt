/*
 * Wraps the GalbeRioApi face-swap endpoints in blocking calls. Each method builds a Retrofit call,
 * runs it with execute on the current thread and returns the parsed body, or null when the server
 * answers with an error status. The two swap methods upload their images as multipart parts built
 * by imagePart, and they store the call before running it, so another thread can cancel it while
 * this one waits. Callers must stay off the main thread, and network failures reach them as
 * exceptions thrown by execute.
 */
package repository

import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.CategoryWiseTemp
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SpecificCategory
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapItems
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapItemsByTemplate
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse
import galberio.api.GalbeRioApi
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call

/**
 * The face-swap calls; each blocks until its answer comes and gives null for a failed answer.
 */
class FaceSwapRepository(val api: GalbeRioApi) {

    /** The swaps in flight, kept so that the screen can cancel them. */
    var customSwapCall: Call<SwapResponse>? = null
    var templateSwapCall: Call<SwapResponse>? = null

    fun getCategoryTemplates(token: String): CategoryWiseTemp? =
        api.getCategoryTemplates(token).execute().body()

    fun getSpecificCategoryTemplates(categoryId: Int, page: Int, pagination: Int, token: String): SpecificCategory? =
        api.getSpecificCategoryTemplates(categoryId, page, pagination, token).execute().body()

    /** Puts the face of sourceImage onto targetImage. */
    fun swapFaces(items: SwapItems, token: String): SwapResponse? {
        val call = api.pushFaceFusion(
            imagePart("target_image", items.targetImage),
            imagePart("source_image", items.sourceImage),
            items.reference_face_position, items.face_analyzer_order, items.multiple_faces,
            items.api_key, items.packagename, items.time_zone, token
        )
        // Stored before execute, so the call can be cancelled while this thread is blocked; a
        // cancelled call makes execute throw.
        customSwapCall = call
        return call.execute().body()
    }

    /** Puts the face of sourceImage onto the template that targetImage names by its path. */
    fun swapFacesWithTemplate(items: SwapItemsByTemplate, token: String): SwapResponse? {
        val call = api.pushFaceFusionWithTarget(
            imagePart("source_image", items.sourceImage), items.targetImage,
            items.reference_face_position, items.face_analyzer_order, items.multiple_faces,
            items.api_key, items.packagename, items.time_zone, token
        )
        templateSwapCall = call
        return call.execute().body()
    }

    private fun imagePart(name: String, file: File) =
        MultipartBody.Part.createFormData(name, file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
}
