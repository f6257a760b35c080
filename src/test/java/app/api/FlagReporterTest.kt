/*
 * Checks FlagReporter against the flag routes of the local server, both for a flagged answer and
 * for an error.
 */
package app.api

import app.flag.FlagReporter
import app.flag.ServiceProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlagReporterTest {
    @get:Rule val server = ApiServer()

    @Test
    fun aFlagIsAnsweredAndAnEmptyOneEndsInTheErrorMessage() = runBlocking {
        // Set before sending so the reporter's requests reach the local server.
        ServiceProvider.baseUrl = server.url("flag")
        val answers = mutableListOf<Any>()
        // Both callbacks add to one list, so single() also proves that only one of them answered.
        FlagReporter.sendFlag("nsfw", "{}", "app", { answers.add(it) }, { answers.add(it) })
        assertEquals(true, (answers.single() as Map<*, *>)["flagged"])

        answers.clear()
        FlagReporter.sendFlag("", "{}", "app", { answers.add(it) }, { answers.add(it) })
        assertEquals(listOf("API call failed with code 400"), answers)
    }
}
