/*
 * Sends one uploaded PNG and a prompt through the image-to-image Retrofit interface and checks
 * that the result keeps the input's size.
 */
package app.api

import imagetoimageapi.ImageToImageApi
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Image-to-image family, through its Retrofit interface as DependencyProvider builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImageToImageApiTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theSentImageGivesTheSizeOfTheResult() {
        val api = server.api("imagetoimage", ImageToImageApi::class.java)
        val png = server.png("img_96x64_204080")
        // The part is named img and carries the temporary file's name and an image/png body.
        val img = MultipartBody.Part.createFormData("img", png.name, png.asRequestBody("image/png".toMediaTypeOrNull()))
        // The prompt travels as a text part without a media type.
        val fields = mapOf("generation_prompt" to "a harbour".toRequestBody(null))
        // execute blocks on the test thread, and the first image URL is read from the parsed body.
        val image = api.generate(img, null, fields, null).execute().body()!!.data!!.images[0].image
        assertTrue(image, image.contains("img_96x64_"))
    }
}
