/*
 * Checks the text-to-image interface end to end: a generation repeats for the same prompt and
 * seed, its file can be captioned by image-to-prompt, and three models are listed.
 */
package app.api

import artapi.MiveVanApi
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResult
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Text-to-image family: image-to-prompt and the models list, through the Retrofit interface. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TextToImageApiTest {
    @get:Rule val server = ApiServer()

    /**
     * body() is null when the call does not succeed, so a rejected request comes back as null.
     */
    private fun generate(api: MiveVanApi, prompt: String, seed: Long): GenerateImageResult? =
        api.generateImage(mapOf("generation_prompt" to prompt, "generation_seed" to "$seed", "img_ratio" to "landscape"))
            .execute().body()

    @Test
    fun promptAndSeedMakeTheImageAndItsCaption() {
        val api = server.api("mivevan", MiveVanApi::class.java)
        val first = generate(api, "a red fox", 42)!!.data!!
        assertEquals(listOf(42L), first.generation_info.all_seeds)
        val url = first.images[0].image
        // The landscape ratio gives a 768x512 image.
        assertTrue(url, url.contains("img_768x512_"))
        assertEquals(url, generate(api, "a red fox", 42)!!.data!!.images[0].image)
        // Changing only the seed, from 42 to 43, changes the file.
        assertNotEquals(url, generate(api, "a red fox", 43)!!.data!!.images[0].image)
        assertNull(generate(api, "", 42))

        // The file name is the URL's last path segment without .png, as png() expects.
        val png = server.png(url.substringAfterLast('/').removeSuffix(".png"))
        val part = MultipartBody.Part.createFormData("img", png.name, png.asRequestBody("image/png".toMediaTypeOrNull()))
        val caption = api.imageToPrompt(part).execute().body()!!.data!!.caption
        // For a URL ending in _abc123.png, the text after the last underscore is abc123.png. Its
        // first six characters, abc123, must appear in the caption.
        assertTrue(caption, caption.contains("768x512") && caption.contains(url.substringAfterLast('_').take(6)))
        assertEquals(3, api.getModels().execute().body()!!.data.size)
    }
}
