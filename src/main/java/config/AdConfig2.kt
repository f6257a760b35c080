/*
 * Holds remote-config values as process-wide mutable fields with built-in defaults, so screens and
 * ad code can read them before any fetch completes. updateModelsPrice takes a lookup function,
 * parses each key with one of three local rules for booleans, integers and strings, and writes the
 * result back, into PremiumConstants as well. It sets isInitialized last, after every field has
 * been copied.
 */
package config

import androidx.lifecycle.MutableLiveData
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants

/**
 * The remote-config flags the screens and ads read. Each field starts at the value that
 * res/xml/remote_config.xml gives its key (the key is the field's name), and updateModelsPrice
 * copies the fetched values over them.
 *
 * Ad types: 0 no ad, 1 small native (120), 2 large native (250), 3 banner in the native slot.
 * Premium screen modes: 1 and 3 show the premium screen on the first run, 1 to 3 on later runs.
 */
object AdConfig2 {

    // ---- Screens ----
    var showLanguageScreen = true
    var showOnBoarding = true
    var premiumScreenMode = 1
    var adLayout = 1
    var premiumScreenType = 1
    var trialDialogType = 1
    var premiumVariant = 1
    var premiumValue = 1
    var buttonVariant = 1
    /**
     * A string read with the text rule, so any non-empty value replaces it as is, not only "on" or
     * "off".
     */
    var premiumInterstitial = "on"
    var premiumInterstitialDisabled = false
    var isThirtySecondsOfferEnabled = true
    var showEnhancePrompt = true
    /**
     * LiveData rather than a plain field, so observers are told when a fetch changes it.
     */
    val doubleCostEnabled = MutableLiveData(false)

    /** True once fetched values have been copied in. */
    var isInitialized = false

    /** Whether consent allows ad requests. */
    var canRequestAds = true

    // ---- Ad switches ----
    var nativeAdEnabled = true
    /**
     * Each switch has its own key and is updated on its own, so two similar names can hold
     * different values.
     */
    var nativeAdsEnabled = true
    var isNativeEnabled = true
    var isNative = true
    var nativeInnerEnabled = true
    var exitNativeConfig = true
    var generateAdEnabled = true
    var variateAdEnabled = true
    var isAdEnabled = true
    /** True shows an interstitial where a rewarded ad would be. */
    var rewardedAdFlag = false

    // ---- Ad types ----
    var nativeAdType = 1
    var languageNativeAdType = 1
    var advanceHelpAdType = 1
    var faqsHelpAdType = 1
    var primaryHelpAdType = 1
    var swapNativeType = 1
    var listNativeAdType = 1
    var generateAdType = 1
    var nativeInnerAdType = 1
    var adStyle = 1
    /**
     * Kept as text and copied verbatim; nothing here checks that a fetched value is a colour.
     */
    var textColor = "#FF202124"

    // ---- Ad unit ids ----
    var nativeAdId = "ca-app-pub-3940256099942544/2247696110"
    /**
     * All ad unit ids start with the same value and are replaced one by one; an empty fetched
     * value keeps the current id.
     */
    var nativeAdUnitId = "ca-app-pub-3940256099942544/2247696110"
    var nativeInnerAdId = "ca-app-pub-3940256099942544/2247696110"
    var idNativeAd = "ca-app-pub-3940256099942544/2247696110"
    var adUnitId = "ca-app-pub-3940256099942544/2247696110"
    var nativeAdSetting = "ca-app-pub-3940256099942544/2247696110"

    // ---- Ad capping, in seconds ----
    var adCapSeconds = 30
    var interstitialCappingSeconds = 30

    /**
     * Copies the remote values, looked up by key through [value], over the fields and the
     * premium prices. A key with no value, or a value of the wrong kind, keeps the current one.
     */
    fun updateModelsPrice(value: (String) -> String) {
        // Trims and lowercases before matching, so " ON " gives true and "No" gives false; any
        // other word, such as "maybe", keeps the current value.
        fun flag(key: String, current: Boolean) = when (value(key).trim().lowercase()) {
            "true", "1", "yes", "on" -> true
            "false", "0", "no", "off" -> false
            else -> current
        }
        // Trims and parses a whole integer: " 12" gives 12, while "1.5" or "12px" is not an Int
        // and keeps the current value.
        fun number(key: String, current: Int) = value(key).trim().toIntOrNull() ?: current
        // Not trimmed, so only an empty value keeps the current one; a value made of spaces
        // replaces it.
        fun text(key: String, current: String) = value(key).ifEmpty { current }

        // Each line passes the field's own current value as the fallback, so a run with no fetched
        // keys leaves everything as it was.
        showLanguageScreen = flag("showLanguageScreen", showLanguageScreen)
        showOnBoarding = flag("showOnBoarding", showOnBoarding)
        premiumScreenMode = number("premiumScreenMode", premiumScreenMode)
        adLayout = number("adLayout", adLayout)
        premiumScreenType = number("premiumScreenType", premiumScreenType)
        trialDialogType = number("trialDialogType", trialDialogType)
        premiumVariant = number("premiumVariant", premiumVariant)
        premiumValue = number("premiumValue", premiumValue)
        buttonVariant = number("buttonVariant", buttonVariant)
        premiumInterstitial = text("premiumInterstitial", premiumInterstitial)
        premiumInterstitialDisabled = flag("premiumInterstitialDisabled", premiumInterstitialDisabled)
        isThirtySecondsOfferEnabled = flag("isThirtySecondsOfferEnabled", isThirtySecondsOfferEnabled)
        showEnhancePrompt = flag("showEnhancePrompt", showEnhancePrompt)
        // Posted rather than set, so this may run off the main thread; the new value reaches
        // observers and .value only after the main thread handles the post.
        doubleCostEnabled.postValue(flag("doubleCostEnabled", doubleCostEnabled.value ?: false))

        nativeAdEnabled = flag("nativeAdEnabled", nativeAdEnabled)
        nativeAdsEnabled = flag("nativeAdsEnabled", nativeAdsEnabled)
        isNativeEnabled = flag("isNativeEnabled", isNativeEnabled)
        isNative = flag("isNative", isNative)
        nativeInnerEnabled = flag("nativeInnerEnabled", nativeInnerEnabled)
        exitNativeConfig = flag("exitNativeConfig", exitNativeConfig)
        generateAdEnabled = flag("generateAdEnabled", generateAdEnabled)
        variateAdEnabled = flag("variateAdEnabled", variateAdEnabled)
        isAdEnabled = flag("isAdEnabled", isAdEnabled)
        rewardedAdFlag = flag("rewardedAdFlag", rewardedAdFlag)

        nativeAdType = number("nativeAdType", nativeAdType)
        languageNativeAdType = number("languageNativeAdType", languageNativeAdType)
        advanceHelpAdType = number("advanceHelpAdType", advanceHelpAdType)
        faqsHelpAdType = number("faqsHelpAdType", faqsHelpAdType)
        primaryHelpAdType = number("primaryHelpAdType", primaryHelpAdType)
        swapNativeType = number("swapNativeType", swapNativeType)
        listNativeAdType = number("listNativeAdType", listNativeAdType)
        generateAdType = number("generateAdType", generateAdType)
        nativeInnerAdType = number("nativeInnerAdType", nativeInnerAdType)
        adStyle = number("adStyle", adStyle)

        nativeAdId = text("nativeAdId", nativeAdId)
        nativeAdUnitId = text("nativeAdUnitId", nativeAdUnitId)
        nativeInnerAdId = text("nativeInnerAdId", nativeInnerAdId)
        idNativeAd = text("idNativeAd", idNativeAd)
        adUnitId = text("adUnitId", adUnitId)
        textColor = text("textColor", textColor)
        nativeAdSetting = text("nativeAdSetting", nativeAdSetting)

        adCapSeconds = number("adCapSeconds", adCapSeconds)
        interstitialCappingSeconds = number("interstitialCappingSeconds", interstitialCappingSeconds)

        // The price fields live on PremiumConstants but follow the same number rule, with the key
        // equal to the field name.
        PremiumConstants.premium_screen_design = number("premium_screen_design", PremiumConstants.premium_screen_design)
        PremiumConstants.weeklyGSI = number("weeklyGSI", PremiumConstants.weeklyGSI)
        PremiumConstants.monthlyGSI = number("monthlyGSI", PremiumConstants.monthlyGSI)
        PremiumConstants.quarterlyGSI = number("quarterlyGSI", PremiumConstants.quarterlyGSI)
        PremiumConstants.gsi_coin_plan_1 = number("gsi_coin_plan_1", PremiumConstants.gsi_coin_plan_1)
        PremiumConstants.gsi_coin_plan_2 = number("gsi_coin_plan_2", PremiumConstants.gsi_coin_plan_2)
        PremiumConstants.gsi_coin_plan_3 = number("gsi_coin_plan_3", PremiumConstants.gsi_coin_plan_3)
        PremiumConstants.gsi_coin_plan_4 = number("gsi_coin_plan_4", PremiumConstants.gsi_coin_plan_4)
        PremiumConstants.gsi_coin_plan_5 = number("gsi_coin_plan_5", PremiumConstants.gsi_coin_plan_5)
        PremiumConstants.gsi_coin_plan_6 = number("gsi_coin_plan_6", PremiumConstants.gsi_coin_plan_6)

        // Reached only when every lookup above returned; if value throws partway, the earlier
        // fields keep their new values and this flag stays as it was.
        isInitialized = true
    }
}
