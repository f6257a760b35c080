package app.ads

import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.mediation.MediationInterstitialListener

/**
 * The mediation branch (mode 1, AbstractAdViewAdapter and MediationInterstitialListener) of the
 * merged app.ads.AdFullScreenCallback, moved unchanged out of the build; AdFullScreenCallback.kt
 * keeps the app-open branch (mode 0).
 */
internal class AdFullScreenCallbackLibraryBranch {
    val mode: Int
    val target: Any
    val listener: Any

    constructor(target: AbstractAdViewAdapter, listener: MediationInterstitialListener) {
        mode = 1
        this.target = target
        this.listener = listener
    }

    fun onAdDismissedFullScreenContent() {
        (listener as MediationInterstitialListener).onAdClosed(target as AbstractAdViewAdapter)
    }

    fun onAdShowedFullScreenContent() {
        (listener as MediationInterstitialListener).onAdOpened(target as AbstractAdViewAdapter)
    }
}
