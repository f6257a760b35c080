/*
 * Routes each observed value to one of two UI reactions chosen by the integer kind, with receiver
 * holding a view binding and captured holding the owning fragment. Kind 8 maps a status integer to
 * error-view visibility and may start a category template load on the view model. Kind 9 renders a
 * CategoryResult into a category screen and then loads an inner ad. Because the class is also an
 * Observer, it can be registered on live data and every emitted value follows the same invoke
 * path. The casts of receiver, captured and arg rely on kind matching the types that were passed
 * in, otherwise a ClassCastException is thrown.
 */
package app.ui

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.ads.NativeAdManager
import app.ads.NativeAdViewBinder
import app.ui.callbacks.BottomSheetFragment
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.GalbeRioFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SingleCategoryFragment
import config.AdConfig2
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

    /**
     * Every branch returns Unit, and a kind other than 8 or 9 does nothing, so each kind must be
     * paired with its matching receiver and captured types.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(arg: Any?): Any? = when (kind) {
        8 -> {
            val status = arg as Int?
            val statusRoot = (receiver as LoadingListBinding).errorState.root
            // A status of exactly 0 shows the error state, and null or any other value hides it,
            // e.g. 0 gives VISIBLE and 2 gives GONE.
            statusRoot.visibility = if (status != null && status == 0) View.VISIBLE else View.GONE
            if (status == null || status != 0) {
                val model = (captured as GalbeRioFragment).galbeRioViewModel
                if (model != null) {
                    val templatesState = model.templateState
                    // No load is launched while the template state is unset or reports isLoading,
                    // so a load already in progress is not started again from here.
                    val current = templatesState.value as TempDataState?
                    if (current != null && !current.isLoading) {
                        val latest = templatesState.value as TempDataState?
                        if (latest != null) {
                            val templates = latest.getTempData
                            // A load is launched only when the template list exists and is empty;
                            // a null list or one with items just logs.
                            if (templates != null && templates.isEmpty()) {
                                Log.i("category_called", "getCategoryWiseTemp:  called")
                                // The load runs on the IO dispatcher inside the view model's
                                // scope, so it continues after this call returns but is cancelled
                                // with the view model.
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
            // The progress bar mirrors isLoading, and nothing else on the screen is touched until
            // loading has finished.
            binding.loadingProgress.visibility = if (state.isLoading) View.VISIBLE else View.GONE
            if (!state.isLoading) {
                val error = state.error
                // Any message other than the empty string counts as an error, and it takes
                // priority over category data in the same result.
                val noError = error == ""
                val tvError = binding.tvError
                val fragment = captured as SingleCategoryFragment
                if (!noError) {
                    tvError.visibility = View.VISIBLE
                    Toast.makeText(fragment.context, error, Toast.LENGTH_SHORT).show()
                } else if (state.getSpecificCategory.isNotEmpty()) {
                    tvError.visibility = View.GONE
                    // Items are appended to the fragment's list rather than replacing it, so a
                    // result delivered twice adds its templates again before the adapter receives
                    // the whole list.
                    fragment.items.addAll(state.getSpecificCategory)
                    @Suppress("UNCHECKED_CAST")
                    (fragment.adapter as CategoryAdapter).setItems(fragment.items as List<Template?>)
                    val activity = fragment.activity
                    if (activity != null) {
                        val adType = AdConfig2.nativeInnerAdType
                        val adContainer = binding.nativeAdContainer
                        // This is called with the ad type before that type is checked, so it also
                        // runs when ads are off.
                        BottomSheetFragment.setNativeAdHeight(activity, adType, adContainer)
                        // Ad type 0 turns the ad off, 3 uses the rectangle banner binder, and
                        // every other value loads a native ad.
                        if (adType != 0) {
                            val adsContainer = adContainer.adsContainer as FrameLayout
                            val nativeContainer = adContainer.nativeContainer as ConstraintLayout
                            if (adType != 3) {
                                val loader = NativeAdManager(activity)
                                val adId = AdConfig2.nativeInnerAdId
                                // Type 1 requests a height of 120 and any other native type
                                // requests 250, e.g. type 2 gives 250.
                                val height = if (adType == 1) 120 else 250
                                val adName = activity.getString(R.string.native_inner)
                                // The result callback does nothing, so success or failure of the
                                // ad load has no further effect on this screen.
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
        else -> Unit
    }
}
