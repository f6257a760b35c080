/*
 * Sends avatar generation and style requests through AvatarApi and passes the caller's
 * authorization header through unchanged. Generation turns the request's face file into a
 * multipart part, keeps the Call in avatarCall for cancelling and then blocks on it.
 */
package avatarrepository

import com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.domain.model.AvatarRequest
import com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.domain.model.AvatarResult
import com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.domain.model.AvatarStyles
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import talbebex.api.AvatarApi

/**
 * The avatar calls; each blocks until its answer comes and gives null for a failed answer.
 */
class AvatarRepository(val api: AvatarApi) {

    /** The generation in flight, kept so that the screen can cancel it. */
    var avatarCall: Call<AvatarResult>? = null

    /** The face goes as the part "face_image", named after the request's field. */
    fun generateAvatar(request: AvatarRequest, authHeader: String): AvatarResult? {
        val face = request.faceImage
        // OkHttp reads the file's bytes only when the request is written, so the file must still
        // exist when execute() runs. Its file name is sent as the part's filename.
        val image = MultipartBody.Part.createFormData(
            "face_image", face.name, face.asRequestBody("image/*".toMediaTypeOrNull())
        )
        val call = api.generateAvatar(image, request.prompt, request.styleId, authHeader)
        // Set before execute(), so a cancel from another thread can stop the blocking call;
        // execute() then throws instead of returning null.
        avatarCall = call
        return call.execute().body()
    }

    fun fetchStyles(authHeader: String): AvatarStyles? = api.fetchStyles(authHeader).execute().body()
}
