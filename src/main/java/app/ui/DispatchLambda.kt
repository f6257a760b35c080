package app.ui

import ads.AdCallbacks
import ads.NativeAdLoader
import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.ads.NativeAdManager
import app.ads.NativeAdViewBinder
import app.ui.callbacks.BottomSheetFragment
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.PremiumFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.GalbeRioFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SingleCategoryFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapResultFragment
import com.dorlania.ai.image.generator.art.generator.ui.models.AppDetail
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import config.AdConfig2
import databinding.HomeScreenBinding
import databinding.PremiumBinding
import databinding.PromptBinding
import databinding.PromptInputBinding
import databinding.PromptKeyboardBinding
import app.layout.binding.LoadingListBinding
import app.layout.binding.SingleCategoryBinding
import androidx.lifecycle.Observer
import face.swap.model.CategoryResult
import face.swap.model.TempDataState
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.Template
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import pricing.CryptoPriceState
import resultviews.ResultRatioBinding
import runnables.PendingTask

// Shared function object; invoke() dispatches on `kind`.
class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val captured: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?>, Observer<Any?> {

    /** As an observer, each value is passed to invoke. */
    override fun onChanged(value: Any?) {
        invoke(value)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val ratio = arg as String
            val controller = receiver as MiveVanController
            controller.ratioPopup?.dismiss()
            val binding = captured as HomeScreenBinding
            MiveVanController.updateRatioView(binding.ivHomeRatio, binding.tvHomeRatio, ratio)
            Unit
        }
        1 -> {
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
            loadingView.visibility = if (state.isLoading) View.VISIBLE else View.GONE
            try {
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
                fragment.updatePriceViews()
            } catch (e: Exception) {
            }
            Unit
        }
        4 -> {
            val granted = arg as Boolean
            if (granted) {
                val fragment = receiver as PremiumFragment
                val view = captured as View
                fragment.whenAttached(DispatchAction(15, fragment, view))
            }
            Unit
        }
        6 -> {
            val intent = arg as Intent?
            val fragment = receiver as MiveVanFragment
            if (intent != null) {
                try {
                    fragment.speechLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    // no activity handles speech input
                }
            } else {
                Toast.makeText(
                    fragment.context,
                    (captured as FragmentActivity).getString(R.string.you_dont_have_app_for_speech),
                    Toast.LENGTH_SHORT
                ).show()
            }
            Unit
        }
        8 -> {
            val status = arg as Int?
            val statusRoot = (receiver as LoadingListBinding).errorState.root
            statusRoot.visibility = if (status != null && status == 0) View.VISIBLE else View.GONE
            if (status == null || status != 0) {
                val model = (captured as GalbeRioFragment).galbeRioViewModel
                if (model != null) {
                    val templatesState = model.templateState
                    val current = templatesState.value as TempDataState?
                    if (current != null && !current.isLoading) {
                        val latest = templatesState.value as TempDataState?
                        if (latest != null) {
                            val templates = latest.getTempData
                            // A null list does not trigger a load; only a non-null empty list
                            // does, and the load runs on the IO dispatcher within the view model
                            // scope.
                            if (templates != null && templates.isEmpty()) {
                                Log.i("category_called", "getCategoryWiseTemp:  called")
                                model.viewModelScope.launch(Dispatchers.IO) {
                                    model.loadCategoryWiseTemplates()
                                }
                            } else {
                                Log.i("category_called", "getCategoryWiseTemp: don't called")
                            }
                        } else {
                            Log.i("category_called", "getCategoryWiseTemp: don't called")
                        }
                    } else {
                        Log.i("category_called", "getCategoryWiseTemp: don't called")
                    }
                }
            }
            Unit
        }
        9 -> {
            val state = arg as CategoryResult
            val binding = receiver as SingleCategoryBinding
            binding.loadingProgress.visibility = if (state.isLoading) View.VISIBLE else View.GONE
            if (!state.isLoading) {
                val error = state.error
                val noError = error == ""
                val tvError = binding.tvError
                val fragment = captured as SingleCategoryFragment
                if (!noError) {
                    tvError.visibility = View.VISIBLE
                    Toast.makeText(fragment.context, error, Toast.LENGTH_SHORT).show()
                } else if (state.getSpecificCategory.isNotEmpty()) {
                    tvError.visibility = View.GONE
                    // Templates are appended to the fragment's list rather than replacing it, so
                    // each successful state adds to what is already shown.
                    fragment.items.addAll(state.getSpecificCategory)
                    @Suppress("UNCHECKED_CAST")
                    (fragment.adapter as CategoryAdapter).setItems(fragment.items as List<Template?>)
                    val activity = fragment.activity
                    if (activity != null) {
                        val adType = AdConfig2.nativeInnerAdType
                        val adContainer = binding.nativeAdContainer
                        BottomSheetFragment.setNativeAdHeight(activity, adType, adContainer)
                        // Ad type 0 leaves only the container preparation done, type 3 shows the
                        // house ad, and any other type requests a network native ad.
                        if (adType != 0) {
                            val adsContainer = adContainer.adsContainer as FrameLayout
                            val nativeContainer = adContainer.nativeContainer as ConstraintLayout
                            if (adType != 3) {
                                val loader = NativeAdManager(activity)
                                val adId = AdConfig2.nativeInnerAdId
                                // Type 1 uses height 120 and the other network types use 250.
                                val height = if (adType == 1) 120 else 250
                                val adName = activity.getString(R.string.native_inner)
                                loader.loadNativeAd(
                                    nativeContainer,
                                    adsContainer,
                                    true,
                                    adId,
                                    height,
                                    adName,
                                    onAdResult = NoOpBooleanFunction
                                )
                            } else {
                                val houseAd = NativeAdViewBinder(activity)
                                houseAd.loadRectBanner(adsContainer, nativeContainer)
                            }
                        } else {
                            Log.i("ads_log_ad_type", "native ad off")
                        }
                    }
                }
            }
            Unit
        }
        10 -> {
            val detail = arg as AppDetail?
            val context = receiver as FragmentActivity
            val imagePath = (captured as SwapResultFragment).imagePath
            Constants.shareImage(context, imagePath, detail?.packageName)
            Unit
        }
        13 -> {
            val keyboardOpen = arg as Boolean
            Log.i("showKeyBoard_checker", "Keyboard Opened: $keyboardOpen")
            val binding = receiver as PromptKeyboardBinding
            binding.dummyViewFroKeyboard.visibility = if (keyboardOpen) View.VISIBLE else View.GONE
            if (keyboardOpen) {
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
        15 -> {
            (receiver as NativeAdLoader).requestAd(captured as String, true, AdCallbacks.requestCallback)
            Unit
        }
        else -> Unit
    }
}
