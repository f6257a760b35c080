/*
 * Checks that SdkVersion.sdkInt reports the API level this Robolectric run uses, expected to be
 * 35.
 */
package app.device

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkVersionTest {
    @Test
    fun readsTheRunningSdkLevel() {
        assertEquals(35, SdkVersion.sdkInt)
    }
}
