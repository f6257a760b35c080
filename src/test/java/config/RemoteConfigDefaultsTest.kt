/*
 * Parses the bundled remote-config defaults XML into a key-to-value map. It then hands that map to
 * AdConfig2.updateModelsPrice as its lookup and checks that the first-run switches, the ad cap and
 * the initialized flag come out as the defaults set them.
 */
package config

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.dorlania.ai.image.generator.art.generator.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigDefaultsTest {

    /** The app's remote-config defaults, read from res/xml/remote_config.xml. */
    private fun xmlDefaults(): Map<String, String> {
        val parser = RuntimeEnvironment.getApplication().resources.getXml(R.xml.remote_config)
        val values = HashMap<String, String>()
        var tag = ""
        var key = ""
        // Remembers the open tag. Text under key becomes the current key, and text under value is
        // stored under the last key, so <key>k</key><value>v</value> gives k=v. END_TAG clears the
        // tag, so whitespace between elements is dropped.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text.trim() else if (tag == "value") values[key] = parser.text.trim()
                XmlPullParser.END_TAG -> tag = ""
            }
        }
        return values
    }

    @Test
    fun firstRunShowsLanguageAndOnboardingFromTheDefaults() {
        // Set to the opposite of the expected values first, so the assertions prove that
        // updateModelsPrice wrote them.
        AdConfig2.showLanguageScreen = false
        AdConfig2.showOnBoarding = false
        AdConfig2.adCapSeconds = 0
        val defaults = xmlDefaults()

        AdConfig2.updateModelsPrice { defaults[it] ?: "" }

        assertTrue(AdConfig2.showLanguageScreen)
        assertTrue(AdConfig2.showOnBoarding)
        assertEquals(30, AdConfig2.adCapSeconds)
        assertTrue(AdConfig2.isInitialized)
    }
}
