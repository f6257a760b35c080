/*
 * Stores the app's settings, counters, coin balance and one-time flags in one private preferences
 * file, each under its own key with a default that applies until the key is first written. Every
 * setter opens a fresh editor and calls apply, so the in-memory value changes at once and the disk
 * write follows in the background. Many values are reachable both as a property and as a get/set
 * function, and JVM names on accessors keep each pair from clashing. The coin balance is also
 * mirrored into a LiveData that add and use update after each write.
 */
package com.dorlania.ai.image.generator.art.generator.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The app's settings and counters, kept in one SharedPreferences file.
 *
 * Where callers use both a property and explicit getX()/setX() functions, the property's
 * accessors carry their own JVM names so the two do not clash.
 */
class MyPreferences(val context: Context) {

    /**
     * Created once per MyPreferences, in the constructor; every accessor below reads and writes
     * this same SharedPreferences instance.
     */
    val prefs: SharedPreferences =
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
    /**
     * A getter, not a stored field: each read of editor returns a new Editor, so changes must be
     * made and applied on one captured instance or they are lost.
     */
    val editor: SharedPreferences.Editor get() = prefs.edit()

    /**
     * This function and the next two return the same prefs object under three names.
     */
    fun getSharedPrefs(): SharedPreferences = prefs

    fun getSharedPreferences(): SharedPreferences = prefs

    fun prefs(): SharedPreferences = prefs

    /**
     * The elvis fallback covers a stored null as well as a missing key, so callers always get a
     * non-null code, "en" until one is set.
     */
    var languageCode: String
        get() = prefs.getString("language_code", "en") ?: "en"
        set(value) = prefs.edit().putString("language_code", value).apply()

    var languageName: String
        get() = prefs.getString("language_name", "English") ?: "English"
        set(value) = prefs.edit().putString("language_name", value).apply()

    var languageScreenFromSetting: Boolean
        get() = prefs.getBoolean("language_screen_from_setting", false)
        set(value) = prefs.edit().putBoolean("language_screen_from_setting", value).apply()

    /** 0 follows the system, 1 is light, 2 is dark. */
    var appTheme: Int
        get() = prefs.getInt("app_theme", 0)
        set(value) = prefs.edit().putInt("app_theme", value).apply()

    /**
     * Both accessors are JVM-named appStartCount; they differ by parameter, so they overload, and
     * the getAppStartCount function below can still exist.
     */
    var appStartCount: Int
        @JvmName("appStartCount") get() = prefs.getInt("app_start_count", 0)
        @JvmName("appStartCount") set(value) = prefs.edit().putInt("app_start_count", value).apply()

    fun getAppStartCount(): Int = appStartCount

    var splashDayCounter: Int
        get() = prefs.getInt("splash_day_counter", 0)
        set(value) = prefs.edit().putInt("splash_day_counter", value).apply()

    val isPremiumUser: Boolean get() = prefs.getBoolean("is_premium_user", false)

    fun getIsPremiumUser(): Boolean = isPremiumUser

    fun setPremiumUser(value: Boolean) = prefs.edit().putBoolean("is_premium_user", value).apply()

    var settingHaltPremium: Boolean
        get() = prefs.getBoolean("setting_halt_premium", false)
        set(value) = prefs.edit().putBoolean("setting_halt_premium", value).apply()

    var hasShownAdInSession: Boolean
        get() = prefs.getBoolean("has_shown_ad_in_session", false)
        set(value) = prefs.edit().putBoolean("has_shown_ad_in_session", value).apply()

    /**
     * Only the setter carries a JVM name, because the explicit setCanUserGiveGoogleInAppReview
     * below would otherwise clash with it; the getter keeps its default name.
     */
    var canUserGiveGoogleInAppReview: Boolean
        get() = prefs.getBoolean("can_user_give_in_app_review", false)
        @JvmName("canUserGiveGoogleInAppReview") set(value) =
            prefs.edit().putBoolean("can_user_give_in_app_review", value).apply()

    fun setCanUserGiveGoogleInAppReview(value: Boolean) {
        canUserGiveGoogleInAppReview = value
    }

    /** The custom review prompt is offered until the user has been through it once. */
    val canUserGiveCustomInAppReview: Boolean
        get() = prefs.getBoolean("can_user_give_custom_in_app_review", true)

    /**
     * Writing false here makes the property above false from then on, since its default of true
     * applies only while the key is absent.
     */
    fun setCanUserGiveCustomInAppReview(value: Boolean) =
        prefs.edit().putBoolean("can_user_give_custom_in_app_review", value).apply()

    fun getIsHomeTutorial(): Boolean = prefs.getBoolean("is_home_tutorial", false)

    fun setIsHomeTutorial(value: Boolean) = prefs.edit().putBoolean("is_home_tutorial", value).apply()

    var gsiUserForAlways: Boolean
        get() = prefs.getBoolean("gsi_user_for_always", false)
        /**
         * Renamed so the setGsiUserForAlways function below, which only forwards to this setter,
         * has a JVM signature of its own.
         */
        @JvmName("gsiUserForAlways") set(value) =
            prefs.edit().putBoolean("gsi_user_for_always", value).apply()

    fun setGsiUserForAlways(value: Boolean) {
        gsiUserForAlways = value
    }

    // ---- Premium bought with the GSI token: valid for gsiDays from the purchase time ----

    fun getIsGsiPurchased(): Boolean = prefs.getBoolean("is_gsi_purchased", false)

    fun setIsGsiPurchased(value: Boolean) = prefs.edit().putBoolean("is_gsi_purchased", value).apply()

    fun getGsiDays(): Int = prefs.getInt("gsi_days", 0)

    fun setGsiDays(value: Int) = prefs.edit().putInt("gsi_days", value).apply()

    fun getGsiPurchasedTime(): Long = prefs.getLong("gsi_purchased_time", 0L)

    fun setGsiPurchasedTime(value: Long) = prefs.edit().putLong("gsi_purchased_time", value).apply()

    // ---- Coins: the balance starts empty and changes only through add and use ----

    val userCoins: Int
        /**
         * The getter is JVM-named userCoins so the getUserCoins function below does not clash with
         * it; the balance defaults to 0.
         */
        @JvmName("userCoins") get() = prefs.getInt("user_coins", 0)

    fun getUserCoins(): Int = userCoins

    fun getCoins(): Int = userCoins

    /**
     * Seeded from the stored balance once, when MyPreferences is constructed; later writes reach
     * it only through addUserCoins and useUserCoins on this instance, not through direct prefs
     * edits.
     */
    private val coins = MutableLiveData(userCoins)

    /** The balance as it changes through add and use. */
    fun coinState(): LiveData<Int> = coins

    fun addUserCoins(coins: Int) {
        // Reads the current balance and writes the sum: a balance of 10 plus 5 stores 15.
        prefs.edit().putInt("user_coins", userCoins + coins).apply()
        // apply updates the in-memory map at once, so this re-read already sees the new balance;
        // postValue delivers it on the main thread, and several posts before delivery leave only
        // the last.
        this.coins.postValue(userCoins)
    }

    /**
     * Takes [coins] off the balance. A spend larger than the balance is refused and leaves the
     * balance as it was; the result says whether the coins were taken.
     */
    fun useUserCoins(coins: Int): Boolean {
        val balance = userCoins
        // With a balance of 10, a spend of 4 stores 6 and returns true, a spend of 10 stores 0,
        // and a spend of 12 returns false with nothing written.
        if (coins > balance) return false
        prefs.edit().putInt("user_coins", balance - coins).apply()
        this.coins.postValue(userCoins)
        return true
    }

    fun deductCoins(coins: Int): Boolean = useUserCoins(coins)

    // ---- Free generations, used one at a time after an ad ----

    val noOfFreeGenerations: Int
        /**
         * A user who has never used one starts with 3.
         */
        @JvmName("noOfFreeGenerations") get() = prefs.getInt("no_of_free_generations", 3)

    fun getNoOfFreeGenerations(): Int = noOfFreeGenerations

    fun setMinusOneFromNoOfGenerations() {
        // Stops at zero: from 3, calls step to 2, 1 and 0, and further calls write nothing.
        if (noOfFreeGenerations > 0) {
            prefs.edit().putInt("no_of_free_generations", noOfFreeGenerations - 1).apply()
        }
    }

    // ---- Saving images ----

    /** "png", "jpg" or "webp". */
    var imageFormat: String
        get() = prefs.getString("image_format", "png") ?: "png"
        /**
         * The setter is JVM-named imageFormat so the explicit setImageFormat below does not clash;
         * the value is stored as given, with no check against the three formats.
         */
        @JvmName("imageFormat") set(value) = prefs.edit().putString("image_format", value).apply()

    fun setImageFormat(value: String) {
        imageFormat = value
    }

    var askWhenSaving: Boolean
        get() = prefs.getBoolean("ask_when_saving_image", false)
        /**
         * Same renaming as imageFormat, here for the explicit setAskWhenSaving below.
         */
        @JvmName("askWhenSaving") set(value) =
            prefs.edit().putBoolean("ask_when_saving_image", value).apply()

    fun setAskWhenSaving(value: Boolean) {
        askWhenSaving = value
    }

    var isJpgClicked: Boolean
        get() = prefs.getBoolean("is_jpg_clicked", false)
        set(value) = prefs.edit().putBoolean("is_jpg_clicked", value).apply()

    var isPngClicked: Boolean
        get() = prefs.getBoolean("is_png_clicked", false)
        set(value) = prefs.edit().putBoolean("is_png_clicked", value).apply()

    var isWebpClicked: Boolean
        get() = prefs.getBoolean("is_webp_clicked", false)
        set(value) = prefs.edit().putBoolean("is_webp_clicked", value).apply()

    // ---- Dialogs' "don't ask again" flags ----

    var dontAskToWatchAd: Boolean
        /**
         * The getter is renamed to make room for getDontAskToWatchAd; the setter keeps its default
         * JVM name, setDontAskToWatchAd, which differs from setDontAsToWatchAd below.
         */
        @JvmName("dontAskToWatchAd") get() = prefs.getBoolean("dont_ask_to_watch_ad", false)
        set(value) = prefs.edit().putBoolean("dont_ask_to_watch_ad", value).apply()

    fun getDontAskToWatchAd(): Boolean = dontAskToWatchAd

    fun setDontAsToWatchAd(value: Boolean) {
        dontAskToWatchAd = value
    }

    /**
     * This and isRewardedFlow return the same dont_ask_to_watch_ad flag under other names.
     */
    fun dontAsk(): Boolean = dontAskToWatchAd

    fun isRewardedFlow(): Boolean = dontAskToWatchAd

    /** Set once the user ticks "don't show again" on the upload-photo sheet. */
    val dontShowUpload: Boolean get() = prefs.getBoolean("show_photo_sheet", false)

    fun setDontShowUpload(value: Boolean) = prefs.edit().putBoolean("show_photo_sheet", value).apply()

    fun canShowEncryptionSheet(): Boolean = prefs.getBoolean("encryption_bottom_sheet", true)

    fun setEncryptionBottomSheet(value: Boolean) =
        prefs.edit().putBoolean("encryption_bottom_sheet", value).apply()

    var canShow30TrialDialog: Boolean
        /**
         * Both accessors are renamed to canShow30TrialDialog, as with appStartCount, so the
         * explicit get and set functions below can coexist.
         */
        @JvmName("canShow30TrialDialog") get() = prefs.getBoolean("can_show_30_trial_dialog", false)
        @JvmName("canShow30TrialDialog") set(value) =
            prefs.edit().putBoolean("can_show_30_trial_dialog", value).apply()

    fun getCanShow30TrialDialog(): Boolean = canShow30TrialDialog

    fun setCanShow30TrialDialog(value: Boolean) {
        canShow30TrialDialog = value
    }

    fun setCanShow30Notification(value: Boolean) =
        prefs.edit().putBoolean("can_show_30_notification", value).apply()
}
