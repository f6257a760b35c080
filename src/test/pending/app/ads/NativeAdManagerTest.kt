package app.ads

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeAdManagerTest {

    @Test
    fun withNoFillTheLanguageAdIsHiddenAndReportedAsNotLoaded() {
        val context = RuntimeEnvironment.getApplication()
        val container = ConstraintLayout(context)
        val results = mutableListOf<Boolean>()

        NativeAdManager(context).loadNativeAd(
            container, FrameLayout(context), true, "native_unit", 120, "native_languages",
            isForLanguage = true, onAdResult = { results += it }
        )
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, container.visibility)
        assertEquals(listOf(false), results)
        assertFalse(NativeAdManager.mainAdLoading)
    }
}
