/*
 * Implements the AppLovin MAX rewarded-ad listener only to write log messages. Load, load-failure
 * and display-failure events are logged with a tier label, chosen by matching the ad unit id
 * against fixed literals. Every other callback has an empty body.
 */
package com.obbetor.aigenerator.ads

import logging.Logger

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

class AppLovinRewardListener   : MaxRewardedAdListener {

    override fun onAdLoaded(ad: MaxAd?) {
        // Only two ids are matched here, so any other id, and a null ad, falls through to the Low
        // message.
        when (ad?.adUnitId) {
            "9a9e5f578bc4ca3c" -> Logger.log("High Ad is Loaded")
            "6b7aab5dbe9eddd9" -> Logger.log("Medium Ad is Loaded")
            else -> Logger.log("Low Ad is Loaded")
        }
    }

    override fun onAdDisplayed(ad: MaxAd?) {
    }

    override fun onAdHidden(ad: MaxAd?) {

    }

    override fun onAdClicked(ad: MaxAd?) {
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        // An unmatched or null id logs the error text instead; when the error is null this logs
        // the string "null".
        when (adUnitId) {
            "9a9e5f578bc4ca3c" -> Logger.log("High Ad is Failed to Load")
            "6b7aab5dbe9eddd9" -> Logger.log("Medium Ad isFailed to Load")
            "1cd71bbb174192cc" -> Logger.log("Low Ad is Failed to Load")
            else -> Logger.log(error?.message.toString())
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        // Uses the same three-way mapping as load failures, keyed on the displayed ad's id.
        when (ad?.adUnitId) {
            "9a9e5f578bc4ca3c" -> Logger.log("High Ad is Failed to Display")
            "6b7aab5dbe9eddd9" -> Logger.log("Medium Ad isFailed to Display")
            "1cd71bbb174192cc" -> Logger.log("Low Ad is Failed to Display")
            else -> Logger.log(error?.message.toString())
        }
    }

    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
    }

    override fun onRewardedVideoStarted(ad: MaxAd?) {

    }

    override fun onRewardedVideoCompleted(ad: MaxAd?) {}

}
