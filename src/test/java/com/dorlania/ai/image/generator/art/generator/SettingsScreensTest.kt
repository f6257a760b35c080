/*
 * Drives the settings, language, feedback, help and tools screens from a cold start. Each test
 * reaches them through openGenerator's splash-and-paywall path and the app bar. Theme, locale, the
 * click guard and AppCompat's set of live activities are process-wide, so openGenerator resets
 * them before each start and the @After method restores the night mode and locales. Every tap goes
 * through click with a one-second settle. Results are checked by destination id, by view text, or
 * by the intents the shadow application records.
 */
package com.dorlania.ai.image.generator.art.generator

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.api.ApiServer
import app.billing.BillingManager
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SplashFragment
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Settings, language, feedback and help, from the generator's app bar; the tools tab's rows. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    @get:Rule val server = ApiServer()

    /**
     * Set by openGenerator; the activity getter reads it on every use, so after a recreate it
     * returns the new instance.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    /**
     * Null when the nav controller has no destination.
     */
    private val destination get() = activity.navController.currentDestination?.id

    @After
    fun resetAppWideSettings() {
        MainActivity.startTimestamp = 0L
        // Follow-system night mode, and the empty locale list on the next line, are AppCompat's
        // defaults.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    @Test
    fun eachSettingDoesWhatItsRowSaysAndTheChoicesStayAfterARecreate() {
        openSettings()
        click(R.id.btnImageFormat)
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnWebp)!!)
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnDone)!!)
        click(R.id.btnAppTheme)
        click(ShadowDialog.getLatestDialog().findViewById(R.id.darkButton)!!)
        // Captured before Done, so the recreate that the theme change causes can be proved below.
        val before = activity
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnDone)!!)
        // The new theme recreates the activity, as Android does.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Identity comparison: a different object means the activity was recreated.
        assertTrue(activity !== before)
        assertEquals(R.id.settingsFragment, destination)
        // Both choices are read back from the recreated screen, which shows they were stored and
        // not only held by the old views.
        assertEquals("webp", text(R.id.tvImageFormat))
        assertEquals("Dark", text(R.id.tvTheme))

        // Earlier starts are cleared, so the next recorded activity is the share.
        shadowOf(activity.application).clearNextStartedActivities()
        click(R.id.btnShareApp)
        val share = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text carries the Play Store link built from the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("play.google.com/store/apps/details?id=" + activity.packageName))
        click(R.id.btnPrivacyPolicy)
        assertEquals(activity.getString(R.string.privacy_policy_link), shadowOf(activity.application).nextStartedActivity.dataString)
        click(R.id.btnRateUs)
        // The rate dialog is recognised by its rating bar.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.ratingBar) != null)
    }

    @Test
    fun aLanguageChosenFromSettingsBecomesTheAppsAndStaysAfterARecreate() {
        openSettings()
        click(R.id.btnLanguages)
        assertEquals(R.id.languageFragment, destination)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ic_back)!!.visibility)
        val list = activity.findViewById<RecyclerView>(R.id.language_list)!!
        // The language at index 2 is read from the adapter before the tap, so the expectation
        // follows whatever the list holds there.
        val chosen = (list.adapter as app.ui.LanguageAdapter).langList[2]
        click(list.findViewHolderForAdapterPosition(2)!!.itemView)
        click(R.id.next_lang)
        assertEquals(R.id.settingsFragment, destination)
        // The app-wide locale list must hold exactly the chosen language code.
        assertEquals(chosen.languageCode, AppCompatDelegate.getApplicationLocales().toLanguageTags())
        controller.recreate()
        idle()
        // After the recreate, the settings row shows the language's name.
        assertEquals(chosen.languageName, text(R.id.tvLanguage))
    }

    @Test
    fun feedbackAsksForAChoiceThenDetailsBeforeItOpensTheMail() {
        openSettings()
        click(R.id.btnFeedback)
        assertEquals(R.id.feedbackFragment, destination)
        shadowOf(activity.application).clearNextStartedActivities()
        click(R.id.btnSubmit)
        // Submitting with nothing chosen only shows this toast.
        assertEquals(activity.getString(R.string.please_select_at_least_one_item_form_given_list), ShadowToast.getTextOfLatestToast())
        click(R.id.btnCrashes)
        click(R.id.btnSubmit)
        val details = activity.findViewById<EditText>(R.id.etProblem)!!
        assertEquals(activity.getString(R.string.please_write_some_detail_about_issue_you_are_facing), details.error.toString())
        // With a choice made but no details typed, the field shows an error and no activity
        // starts.
        assertNull(shadowOf(activity.application).nextStartedActivity)
        details.setText("It closes")
        click(R.id.btnSubmit)
        // The started activity is a chooser that wraps the mail intent under EXTRA_INTENT.
        val mail = shadowOf(activity.application).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The mail body ends with the chosen topic and the typed details.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("App Crash\nDetails: It closes"))
        // The suggestions choice swaps the lists.
        click(R.id.btnSuggestions)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnCrashes)!!.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnDarkMode)!!.visibility)
    }

    @Test
    fun helpShowsItsThreePagesTheFaqAnswersOpenOneAtATimeAndContactWritesAMail() {
        openGenerator()
        click(R.id.iv_help)
        assertEquals(R.id.helpFragment, destination)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        // The tab titles are read from each tab's custom TextView.
        assertEquals(listOf("Basic", "Advanced", "FAQs"), (0 until 3).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })
        // The pager is moved straight to the third page, FAQs, without a tap.
        activity.findViewById<ViewPager2>(R.id.view_pager)!!.currentItem = 2
        idle()
        val faqs = activity.findViewById<RecyclerView>(R.id.recyclerview)!!
        // There are eleven FAQ rows; the last one, at index 10, holds the contact button.
        assertEquals(11, faqs.adapter!!.itemCount)
        // Reads the visibility of a row's expandable answer.
        val answer = { row: Int -> faqs.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.expandableLayout)!!.visibility }
        click(faqs.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(View.VISIBLE, answer(0))
        click(faqs.findViewHolderForAdapterPosition(1)!!.itemView)
        // Opening the second answer closes the first.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(answer(0), answer(1)))
        // The last row's contact button writes to the feedback address.
        shadowOf(activity.application).clearNextStartedActivities()
        // Scrolling and then idling lets the recycler bind row 10, so its view holder exists.
        faqs.scrollToPosition(10)
        idle()
        click(faqs.findViewHolderForAdapterPosition(10)!!.itemView.findViewById(R.id.btnContact)!!)
        val mail = shadowOf(activity.application).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // single() fails unless exactly one recipient is set.
        assertEquals(activity.getString(R.string.feedback_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }

    @Test
    fun theToolsRowsOpenFaceSwapAndAvatar() {
        openGenerator()
        // Pairs of a tools row position and the destination that its go button must open.
        for ((row, screen) in listOf(0 to R.id.galbeRioFragment, 1 to R.id.avatarFragment)) {
            // The tools tab is reopened on each round because the previous go button left it.
            click(activity.binding.bottomNavigation.findViewById(R.id.toolsFragment)!!)
            val tools = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
            click(tools.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(R.id.btn_go)!!)
            assertEquals(screen, destination)
        }
    }

    /** From the start: a returning user passes the splash and the paywall to the generator. */
    private fun openGenerator() {
        // The one-click guard's last tap, the splash's first-time flag, the billing state and the
        // live activities are static; a new process starts them again.
        MainActivity.startTimestamp = 0L
        SplashFragment.isFirstTime = true
        // AppCompat keeps every live activity to tell it of a new theme; those of earlier tests in
        // this process would be recreated along with this one.
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .let { (it.get(null) as MutableCollection<*>).clear() }
        // Premium is cleared so the start shows the paywall that the ads option passes.
        BillingManager.isPremium = false
        BillingManager.premiumStatus.value = false
        MyPreferences(RuntimeEnvironment.getApplication()).appStartCount = 1
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Twelve seconds for the splash to reach the start paywall.
        idle(12_000)
        click(R.id.continuewithads)
        // Asserted here so that every test begins from the generator.
        assertEquals(R.id.miveVanFragment, destination)
    }

    /** The app bar's settings button; its interstitial answers no fill. */
    private fun openSettings() {
        openGenerator()
        click(R.id.iv_settings)
        // The settings screen must be the destination after the tap and its settle.
        assertEquals(R.id.settingsFragment, destination)
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    /**
     * The view is looked up in the current activity at tap time, so it follows recreates.
     */
    private fun click(id: Int) = click(activity.findViewById<View>(id)!!)

    /** Settings' taps wait a second for what they start. */
    private fun click(view: View) = click(view, 1000)

    /**
     * One second by default; openGenerator passes twelve.
     */
    private fun idle(ms: Long = 1000) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
}
