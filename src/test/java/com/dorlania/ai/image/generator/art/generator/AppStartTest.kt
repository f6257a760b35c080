/*
 * Starts the real application class under Robolectric and drives two view models, built by the
 * app's own dependency component, against the ApiServer rule. Each test gets the component from
 * MApp.generatedComponent and asks DependencyProvider for a view model. It then fires a request
 * and either idles the main looper or polls until the answer arrives. The face-swap test checks a
 * result and a refused upload; the text-to-image test checks the coin gate, a stored result and a
 * refused prompt.
 */
package com.dorlania.ai.image.generator.art.generator

import android.os.Looper
import app.api.ApiServer
import app.di.AppComponent
import app.di.DependencyProvider
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResult
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.presentation.MiveVanViewModel
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapItems
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.presentation.GalbeRioViewModel
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The manifest's MApp starts, and a view model from its own dependency code reaches the backend. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * As a JUnit rule, the server wraps each test method.
     */
    @get:Rule val server = ApiServer()

    @Test
    fun theAppStartsAndAFaceSwapGetsItsAnswer() {
        val app = RuntimeEnvironment.getApplication() as MApp
        assertNotNull(MApp.consentHelper)
        val component = app.generatedComponent() as AppComponent
        // The two integer arguments choose which view model comes back: (5, 1) gives the
        // GalbeRioViewModel cast here, and (0, 1) gives the MiveVanViewModel in the next test.
        val viewModel = DependencyProvider(component, 5, 1).get() as GalbeRioViewModel

        // Every text part of the swap is sent as a plain request body built from the string.
        fun text(s: String) = s.toRequestBody()
        fun swap(source: File, target: File) = viewModel.runGalbeRio(
            SwapItems(source, target, text("0"), text("left-right"), text("false"), text("key"), text("app"), text("UTC")), false
        )
        swap(server.png("img_40x40_0000ff"), server.png("img_100x50_ff0000"))
        // The state is read only after the main looper has run its pending tasks; the !! below
        // fails the test if no state was posted.
        shadowOf(Looper.getMainLooper()).idle()
        val swapped = viewModel.customSwapState.value!!
        // The expected name keeps the 100x50 target size, and 7f007f is, channel by channel,
        // halfway between 0000ff and ff0000 with integer halving (255 / 2 = 0x7f). The path is the
        // failure message, so a mismatch shows it.
        assertTrue(swapped.result!!.output_path, swapped.result!!.output_path.endsWith("img_100x50_7f007f.png"))

        // An empty face image: the server refuses it and the view model ends in its own error state.
        swap(File.createTempFile("face", ".png").apply { deleteOnExit() }, server.png("img_100x50_ff0000"))
        shadowOf(Looper.getMainLooper()).idle()
        val refused = viewModel.customSwapState.value!!
        assertNull(refused.result)
        assertEquals("404", refused.errorCode)
    }

    @Test
    fun aTextToImageRequestIsAnsweredAndStoredInItsHistory() {
        val app = RuntimeEnvironment.getApplication() as MApp
        val viewModel = DependencyProvider(app.generatedComponent() as AppComponent, 0, 1).get() as MiveVanViewModel
        fun generate(prompt: String): GenerateImageResult {
            var answer: GenerateImageResult? = null
            viewModel.generateImage(GenerateImage(generation_prompt = prompt), isGalbeRio = false, isPassed = false, {}, { answer = it })
            // The answer comes through the last callback; waitUntil keeps polling until it is set,
            // which the !! below relies on.
            waitUntil("the answer to \"$prompt\"") { answer != null }
            return answer!!
        }
        // The coin check stays in force: with no coins the request never leaves the app.
        assertEquals("9199", generate("a red fox").status)

        // Ten coins lift the coin check, so the same prompt now reaches the server; fileList
        // holding exactly one entry shows the answer was kept in the history.
        MyPreferences(app).addUserCoins(10)
        val result = generate("a red fox")
        assertEquals(1, result.data!!.images.size)
        assertEquals(1, viewModel.fileList.size)
        // An empty prompt is refused by the server and ends in the view model's own error answer.
        assertEquals("404", generate("").status)
    }
}
