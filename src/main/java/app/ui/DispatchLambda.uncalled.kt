/*
 * Handles a set of UI callbacks, each chosen by an integer kind, where every branch casts the
 * argument, the receiver and a captured value to the types it needs and then acts on views. Ratio
 * choices dismiss the open ratio popup and refresh a ratio icon and label. Keyboard changes post
 * scroll work and restore the empty-prompt placeholders. A price state recomputes the premium plan
 * amounts, while a granted flag, a speech intent, an app choice for sharing and an ad request each
 * lead to one follow-up call. A branch given inputs of other types fails with a ClassCastException
 * at its first cast.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.PremiumFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import ads.AdCallbacks
import ads.NativeAdLoader
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapResultFragment
import com.dorlania.ai.image.generator.art.generator.ui.models.AppDetail
import databinding.HomeScreenBinding
import databinding.PremiumBinding
import databinding.PromptBinding
import databinding.PromptInputBinding
import databinding.PromptKeyboardBinding
import pricing.CryptoPriceState
import resultviews.ResultRatioBinding
import runnables.PendingTask

// Branches of DispatchLambda.invoke that no caller in this version of the program creates (kinds 0-4,
// 6, 10, 13 and 15); they are written against names that only another version holds. Moved here
// unchanged; this file stays out of the build.
        0 -> {
            // Kind 0 dismisses the popup before the views change. When no popup is open, the null
            // check skips the dismissal and the ratio view is still updated.
            val ratio = arg as String
            val controller = receiver as MiveVanController
            controller.ratioPopup?.dismiss()
            val binding = captured as HomeScreenBinding
            MiveVanController.updateRatioView(binding.ivHomeRatio, binding.tvHomeRatio, ratio)
            Unit
        }
        1 -> {
            // Kind 1 reacts to the keyboard opening or closing. Scrolling is queued with post so
            // it runs after the current layout pass, and only while the controller still holds a
            // fragment.
            val keyboardOpen = arg as Boolean
            val fragment = (receiver as MiveVanController).fragment
            if (fragment != null) {
                val binding = fragment.binding()
                if (keyboardOpen) {
                    val current = fragment.binding()
                    current.scrollView.post(DispatchRunnable(current, 6))
                } else {
                    binding.scrollView.post(PendingTask(0))
                }
            }
            // The placeholder check runs even when the controller has no fragment, because it
            // reads the captured prompt binding instead. A non-empty prompt leaves both groups as
            // they are.
            if (!keyboardOpen) {
                val promptBinding = captured as PromptBinding
                val text = promptBinding.tvPrompt.text
                if (text.isEmpty()) {
                    promptBinding.groupNoPrompt.visibility = View.VISIBLE
                    promptBinding.groupWithPrompt.visibility = View.GONE
                }
            }
            Unit
        }
        2 -> {
            val ratio = arg as String
            // Kind 2 mirrors kind 0 for the result screen; the binding's ratio fields are cast to
            // their widget types before the update.
            val fragment = receiver as MiveVanResultFragment
            fragment.ratioPopup?.dismiss()
            val binding = captured as ResultRatioBinding
            val ivHomeRatio = binding.ivHomeRatio as ImageView
            val tvHomeRatio = binding.tvHomeRatio as TextView
            MiveVanResultFragment.updateRatioView(ivHomeRatio, tvHomeRatio, ratio)
            Unit
        }
        3 -> {
            val state = arg as CryptoPriceState
            val fragment = captured as PremiumFragment
            val loadingView = (receiver as PremiumBinding).loadingView
            // The loading view follows the state on every emission, before any price parsing, so
            // it still updates if parsing later throws.
            loadingView.visibility = if (state.isLoading) View.VISIBLE else View.GONE
            try {
                // Any null link in the quote chain yields 0.0f. That value is still stored on the
                // fragment and makes the plan rounding below skip.
                val price = state.prices?.data?.GS1?.quote?.USD?.price?.toFloat() ?: 0.0f
                fragment.gsPrice = price
                // The zero check guards the divisions below against a zero price.
                if (price != 0.0f) {
                    // Each plan's amount in the token is the fixed plan value divided by the
                    // current token price, truncated before rounding up. For example, 10 divided
                    // by 0.4 gives 25.
                    val weekly = (PremiumConstants.weeklyGSI / fragment.gsPrice).toInt()
                    val monthly = (PremiumConstants.monthlyGSI / fragment.gsPrice).toInt()
                    val quarterly = (PremiumConstants.quarterlyGSI / fragment.gsPrice).toInt()
                    PremiumConstants.weeklyGSIRound = Constants.roundUpToNearestUpValue(weekly)
                    PremiumConstants.monthlyGSIRound = Constants.roundUpToNearestUpValue(monthly)
                    PremiumConstants.quarterlyGSIRound = Constants.roundUpToNearestUpValue(quarterly)
                }
                // This runs for a zero price too, and the rounded plan values then keep whatever
                // they held before. An exception anywhere in the try block is dropped and skips
                // this refresh.
                fragment.updatePriceViews()
            } catch (e: Exception) {
            }
            Unit
        }
        4 -> {
            val granted = arg as Boolean
            // Kind 4 acts only when the flag is true; a false value returns Unit without touching
            // the fragment.
            if (granted) {
                val fragment = receiver as PremiumFragment
                val view = captured as View
                // A kind-15 DispatchAction holding the fragment and the captured view is handed to
                // whenAttached.
                fragment.whenAttached(DispatchAction(15, fragment, view))
            }
            Unit
        }
        6 -> {
            val intent = arg as Intent?
            val fragment = receiver as MiveVanFragment
            // Kind 6 sends a non-null intent to the speech launcher and catches a missing handler
            // activity, so nothing else happens. A null intent shows a short toast instead.
            if (intent != null) {
                try {
                    fragment.speechLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    // no activity handles speech input
                }
            } else {
                // The toast uses the fragment's context, while its text comes from the captured
                // activity.
                Toast.makeText(
                    fragment.context,
                    (captured as FragmentActivity).getString(R.string.you_dont_have_app_for_speech),
                    Toast.LENGTH_SHORT
                ).show()
            }
            Unit
        }
        10 -> {
            val detail = arg as AppDetail?
            val context = receiver as FragmentActivity
            val imagePath = (captured as SwapResultFragment).imagePath
            // Kind 10 shares the result image; a null detail passes a null package name to
            // shareImage.
            Constants.shareImage(context, imagePath, detail?.packageName)
            Unit
        }
        13 -> {
            // Kind 13 logs every change, whether the keyboard opened or closed.
            val keyboardOpen = arg as Boolean
            Log.i("showKeyBoard_checker", "Keyboard Opened: $keyboardOpen")
            val binding = receiver as PromptKeyboardBinding
            // The placeholder view is shown exactly while the keyboard is open.
            binding.dummyViewFroKeyboard.visibility = if (keyboardOpen) View.VISIBLE else View.GONE
            if (keyboardOpen) {
                // Only on opening is a kind-10 DispatchRunnable holding this binding posted to the
                // scroll view, so it runs after layout.
                binding.scrollView.post(DispatchRunnable(binding, 10))
            }
            if (!keyboardOpen) {
                val prompt = captured as PromptInputBinding
                val text = (prompt.promptInput as EditText).text
                // Icon and label become invisible rather than gone, so they keep their space in
                // the layout while the empty-prompt group is shown.
                if (text.isEmpty()) {
                    (prompt.groupNoPrompt as Group).visibility = View.VISIBLE
                    (prompt.promptIcon as ImageView).visibility = View.INVISIBLE
                    (prompt.promptLabel as TextView).visibility = View.INVISIBLE
                    (prompt.groupWithPrompt as Group).visibility = View.GONE
                }
            }
            Unit
        }
        /**
         * Kind 15 requests a native ad, passing the captured string, true and the shared request
         * callback.
         */
        15 -> {
            (receiver as NativeAdLoader).requestAd(captured as String, true, AdCallbacks.requestCallback)
            Unit
        }
