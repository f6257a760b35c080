/*
 * Runs one of three click actions on a target object, chosen by an integer action type: 5 invokes
 * a processor, 6 turns on swap mode in a swap selection screen, and 9 advances an onboarding pager
 * or leaves onboarding from its last page. The caller passes the target and the type together, and
 * each branch casts the target to the one type its action needs. Any other action type does
 * nothing.
 */
package app.ui.listeners

// The branches of ClickDispatcher.onClick that no caller in this version creates (5, 6 and 9),
// written against GalbeRioProcessor, which no file holds, and against the swap selection and
// onboarding screens that are not in the build. Moved here unchanged; this file stays out of the build.

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.f0
import app.actions.ActionHelpers
import app.actions.MenuItemClickHandler
import app.actions.OverflowMenuBinder
import app.ads.AdActionHandler
import app.ads.AdEventSource
import app.ads.BaseAvatarFragment
import app.ads.GenerationCoroutine
import app.ads.NativeAdSection
import app.ads.NativeCard
import app.ads.TrackingSender
import app.ads.VideoView
import app.coroutines.DispatcherRegistry
import app.coroutines.Launchers
import app.database.query.FaqItemBinding
import app.engine.ActionSheetDispatcher
import app.engine.EngineController
import app.engine.SheetState
import app.galberio.SwapDialogHandler
import app.galberio.TapResetTask
import app.handlers.ConditionalActionHandler
import app.logging.Logger
import app.mainthread.MainDispatcherHolder
import app.menu.PopupDismissRelay
import app.menu.PopupMenuModel
import app.menu.PopupMenuPresenter
import app.menu.callback.PopupMenuCallback
import app.model.MenuOption
import app.tutorial.GalbeRioProcessor
import app.ui.callbacks.BottomSheetFragment
import app.ui.header.HeaderTouchHandler
import app.ui.menu.OverflowMenuHelper
import app.ui.popup.TabSelector
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapSelectionFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.new_onboarding.BaseOnboardingFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.bumptech.glide.c_2
import com.google.android.material.datepicker.n_2
import com.google.firebase.messaging.o_2
import com.inmobi.media.Y7
import com.inmobi.media.b2_2
import com.inmobi.media.z6_2
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity

/**
 * A target whose runtime type does not match the cast for its action type throws
 * ClassCastException before any method is called.
 */
private fun clickDispatcherUncalledBranches(target: Any, actionType: Int, v: android.view.View) {
        when (actionType) {
            5 -> {
                val fa = target as GalbeRioProcessor
                // The processor is run through its invoke operator with no arguments, and any
                // result is discarded.
                fa.invoke()
            }
            6 -> {
                val i = target as SwapSelectionFragment
                // This branch only ever turns swap mode on. Nothing in this dispatcher turns it
                // off.
                i.setSwapMode(true)
            }
            9 -> {
                val f = target as BaseOnboardingFragment
                // The pager position is read once here to pick the branch. For example, starting
                // on page 0, two clicks reach page 2 and a third click takes the premium or offer
                // path.
                val pos = f.requireBinding().viewPager.currentItem
                when {
                    // Page 2 is the last step and leaves onboarding. Premium users go to the
                    // generator, which also removes onboarding from the back stack, and other
                    // users see the offer.
                    pos == 2 -> {
                        // Premium status is read at click time, so it reflects the user's status
                        // when the last page is tapped.
                        if (f.userViewModel().getIsPremiumUser()) {
                            // No arguments are passed with the navigation, hence the null.
                            f.navigateTo(null, R.id.miveVanFragment, inclusive = true)
                        } else f.showPremiumOffer()
                    }
                    // Pages 0 and 1 advance by one. Other positions do nothing.
                    pos in 0..1 -> {
                        val vp = f.requireBinding().viewPager
                        // The current item is read again so the step starts from the pager's own
                        // position.
                        vp.setCurrentItem(vp.currentItem + 1)
                    }
                }
            }
        }
}
