/*
 * Checks LamaApiViewModel.upScale against the local server. An image from the server's files comes
 * back at double size, and one from an outside address ends in the error callback.
 */
package app.api

import app.upscale.api.LamaApi
import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.domain.model.UpscaleResponse
import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.presentation.LamaApiViewModel
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import lama.LamaApiService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpscaleViewModelTest {
    @get:Rule val server = ApiServer()

    /** Runs upScale and returns which callback answered, with its response. */
    private fun upScale(viewModel: LamaApiViewModel, imageUrl: String): Pair<String, UpscaleResponse> {
        // Capacity one, because one answer is expected per call. The queue hands it across threads
        // to the test.
        val answers = ArrayBlockingQueue<Pair<String, UpscaleResponse>>(1)
        viewModel.upScale("2", imageUrl, { answers.add("upScaled" to it) }, { answers.add("error" to it) })
        // Waits up to 20 seconds. With no answer, poll gives null and the !! fails the test.
        return answers.poll(20, TimeUnit.SECONDS)!!
    }

    @Test
    fun anImageComesBackAtTwiceItsSizeAndAForeignOneEndsInTheErrorCallback() {
        val service = LamaApiService(server.api("lama", LamaApi::class.java))
        val viewModel = LamaApiViewModel(service, RuntimeEnvironment.getApplication())

        // At factor 2, 64x48 becomes 128x96, and the rest of the name is kept.
        val (kind, response) = upScale(viewModel, server.url("files") + "img_64x48_336699.png")
        assertEquals("upScaled", kind)
        assertEquals(server.url("files") + "img_128x96_336699.png", response.data.image)

        // An address outside the local server must end in the error callback, with a null image
        // and status error.
        val (errorKind, error) = upScale(viewModel, "https://images.invalid/picture.png")
        assertEquals("error", errorKind)
        assertNull(error.data.image)
        assertEquals("error", error.status)
    }
}
