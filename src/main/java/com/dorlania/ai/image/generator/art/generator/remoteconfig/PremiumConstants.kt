/*
 * Holds app-wide purchase identifiers and settings in one shared singleton. Const strings name
 * subscription products, base plans, offers and six coin packs. Mutable Int values and Boolean
 * flags start at the defaults written here. Any code can reassign the vars, and every later reader
 * in the process sees the new value. @Keep stops code shrinking from removing or renaming the
 * object.
 */
package com.dorlania.ai.image.generator.art.generator.remoteconfig

import androidx.annotation.Keep

@Keep
object PremiumConstants {

    const val COGNISE_PREMIUM_SUB_KEY = "premium"
    const val COGNISE_PREMIUM_PLAN_KEY_YEARLY = "pro_yearly"
    /**
     * There are three mutable plan values here. Each has a matching ...Round field below, and
     * either may be overwritten at runtime.
     */
    var weeklyGSI: Int = 6
    var quarterlyGSI: Int = 49
    var monthlyGSI: Int = 17

    var weeklyGSIRound : Int = 15000
    var quarterlyGSIRound : Int = 116000
    var monthlyGSIRound : Int = 40000

    const val COGNISE_PREMIUM_SUB_KEY_WEEKLY_OFFER = "pro_weekly"

    const val COGNISE_PREMIUM_PLAN_KEY_MONTHLY = "monthprem"
    const val COGNISE_PREMIUM_PLAN_KEY_MONTHLY_OFFER = "monthprem-offer"

    const val COGNISE_PREMIUM_PLAN_KEY_WEEKLY = "weekprem"
    const val COGNISE_PREMIUM_PLAN_WEEKLY_TRIAL = "proweekly"
    const val COGNISE_PREMIUM_PLAN_WEEKLY_30_OFF = "30off"

    const val COGNISE_PREMIUM_PLAN_WEEKLY_TRIAL_OFFER = "free-trial"

    const val COGNISE_PREMIUM_PLAN_KEY_WEEKLY_OFFER = "weekprem-offer"

    const val COGNISE_PREMIUM_PLAN_KEY_YEARLY_Baseplan = "pro-yearly"
    const val COGNISE_PREMIUM_PLAN_KEY_YEARLY_OFFER = "quarterlyprem-offer"

    var premium_screen_design = 2
    var isPurchasedFromDialog = false
    var isFromTrialDialog = false
    var isTrialOfferAvailable = false




    /**
     * The digit suffix of each coin pack key links it to the gsi_coin_plan_N and
     * gsi_coin_plan_NRound vars below.
     */
    const val iac_1 = "coin_plan_1"
    const val iac_2 = "coin_plan_2"
    const val iac_3 = "coin_plan_3"
    const val iac_4 = "coin_plan_4"
    const val iac_5 = "coin_plan_5"
    const val iac_6 = "coin_plan_6"


    var gsi_coin_plan_1 =  1
    var gsi_coin_plan_2= 4
    var gsi_coin_plan_3 =  8
    var gsi_coin_plan_4 =  13
    var gsi_coin_plan_5 =  24
    var gsi_coin_plan_6 =  55


    var gsi_coin_plan_1Round =  3000
    var gsi_coin_plan_2Round=  10000
    var gsi_coin_plan_3Round =  19000
    var gsi_coin_plan_4Round =  31000
    var gsi_coin_plan_5Round =  57000
    var gsi_coin_plan_6Round =  130000

}
