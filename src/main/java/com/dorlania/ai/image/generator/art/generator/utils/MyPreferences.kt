package com.dorlania.ai.image.generator.art.generator.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings and counters, kept in one SharedPreferences file.
 */
class MyPreferences(context: Context) {

    val prefs: SharedPreferences =
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
    val editor: SharedPreferences.Editor get() = prefs.edit()

    fun getSharedPrefs(): SharedPreferences = prefs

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

    var appStartCount: Int
        get() = prefs.getInt("app_start_count", 0)
        set(value) = prefs.edit().putInt("app_start_count", value).apply()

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

    var canUserGiveGoogleInAppReview: Boolean
        get() = prefs.getBoolean("can_user_give_in_app_review", false)
        set(value) = prefs.edit().putBoolean("can_user_give_in_app_review", value).apply()

    fun getIsHomeTutorial(): Boolean = prefs.getBoolean("is_home_tutorial", false)

    fun setIsHomeTutorial(value: Boolean) = prefs.edit().putBoolean("is_home_tutorial", value).apply()

    var gsiUserForAlways: Boolean
        get() = prefs.getBoolean("gsi_user_for_always", false)
        set(value) = prefs.edit().putBoolean("gsi_user_for_always", value).apply()
}
