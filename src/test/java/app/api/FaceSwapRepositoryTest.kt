/*
 * Checks the face-swap repository against the local server: template categories and pages, a swap
 * between two uploaded images, and a swap onto a server template.
 */
package app.api

import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapItems
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapItemsByTemplate
import galberio.api.GalbeRioApi
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.FaceSwapRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FaceSwapRepositoryTest {
    @get:Rule val server = ApiServer()

    @Test
    fun templatesAndASwapOfTwoImages() {
        val repository = FaceSwapRepository(server.api("galberio", GalbeRioApi::class.java))
        val categories = repository.getCategoryTemplates("token")!!.data
        // Comparing lists also checks that the categories arrive in this order.
        assertEquals(listOf("Heroes", "Vintage"), categories.map { it.category_name })
        assertEquals(2, repository.getSpecificCategoryTemplates(1, 1, 2, "token")!!.data.templates.size)
        // With first argument 9 instead of 1, no page is found and the repository answers null.
        assertNull(repository.getSpecificCategoryTemplates(9, 1, 2, "token"))

        val target = server.png("img_100x50_ff0000")
        val source = server.png("img_40x40_0000ff")
        // Wraps the plain text form fields of the swap requests.
        fun text(s: String) = s.toRequestBody()
        val swapped = repository.swapFaces(
            SwapItems(source, target, text("0"), text("left-right"), text("false"), text("key"), text("app"), text("UTC")), "token"
        )!!
        // The result keeps the target's 100x50 size, and its file name is fixed by the two inputs.
        assertTrue(swapped.output_path, swapped.output_path.endsWith("img_100x50_7f007f.png"))

        // The template is sent by its file value as text, not as an uploaded image.
        val template = categories[0].templates[0].file
        val byTemplate = repository.swapFacesWithTemplate(
            SwapItemsByTemplate(source, text(template), text("0"), text("left-right"), text("false"), text("key"), text("app"), text("UTC")), "token"
        )!!
        // A template swap gives a 512x512 result whatever the source's size.
        assertTrue(byTemplate.output_path, byTemplate.output_path.contains("img_512x512_"))
    }
}
