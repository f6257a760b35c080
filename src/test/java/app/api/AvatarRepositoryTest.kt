/*
 * Checks the avatar repository against the local server: the style list, an avatar made from an
 * uploaded face, and a null answer for an unknown style.
 */
package app.api

import avatarrepository.AvatarRepository
import com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.domain.model.AvatarRequest
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import talbebex.api.AvatarApi

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AvatarRepositoryTest {
    @get:Rule val server = ApiServer()

    @Test
    fun stylesAndAnAvatarOfTheSentFace() {
        val repository = AvatarRepository(server.api("avatar", AvatarApi::class.java))
        // The server offers styles with ids 1, 4 and 7.
        assertEquals(listOf(1, 4, 7), repository.fetchStyles("token")!!.data.map { it.id })
        val face = server.png("img_80x120_c08060")
        val result = repository.generateAvatar(AvatarRequest(face, "a knight".toRequestBody(), "4".toRequestBody()), "token")
        // Style 4 is among them, and the output path carries the uploaded image's 80x120 size.
        assertTrue(result!!.data.output_path, result.data.output_path.contains("img_80x120_"))
        // Style 5 is not among 1, 4 and 7, so the repository returns null.
        assertNull(repository.generateAvatar(AvatarRequest(face, "a knight".toRequestBody(), "5".toRequestBody()), "token"))
    }
}
