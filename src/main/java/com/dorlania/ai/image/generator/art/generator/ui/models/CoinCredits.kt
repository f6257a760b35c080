/*
 * Models a coin plan as a coin amount, a drawable resource id and a premium key, and offers a
 * fixed, read-only list of six plans through its companion object, running from 20 to 2500 coins.
 */
package com.dorlania.ai.image.generator.art.generator.ui.models

import androidx.annotation.Keep
import com.dorlania.ai.image.generator.art.generator.R

/**
 * Keep stops code shrinking from removing or renaming the class and its fields.
 */
@Keep
data class CoinCredits(
    val coins: Int,
    val drawable: Int = 0,
    val premiumKey: String = ""
){
    /**
     * The list is built once, when the companion is first used, and every caller shares that same
     * list.
     */
    companion object {
         /**
          * Six plans in ascending coin order; the number in each premiumKey is the plan's 1-based
          * position.
          */
         val creditList = listOf(
            CoinCredits(
                coins = 20,
                drawable = R.drawable.ic_coin,
                premiumKey = "coin_plan_1"
            ), CoinCredits(
                coins = 100,
                drawable = R.drawable.ic_coin,
                premiumKey = "coin_plan_2"
            ), CoinCredits(
                coins = 250,
                drawable = R.drawable.ic_coin,
                premiumKey = "coin_plan_3"
            ), CoinCredits(
                coins = 500,
                drawable = R.drawable.ic_coin,
                premiumKey = "coin_plan_4"
            ), CoinCredits(
                coins = 1000,
                drawable = R.drawable.ic_coin,
                premiumKey = "coin_plan_5"
            ), CoinCredits(
                coins = 2500,
                drawable = R.drawable.ic_coin,
                premiumKey = "coin_plan_6"

            )

        )
    }
}
