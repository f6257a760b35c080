/*
 * Bottom sheet help screen whose view binding is created lazily and reused by later lifecycle
 * callbacks. onViewCreated attaches a ClickDispatcher to the help image and posts GradientApplier
 * runnables for the title and subtitle. setMenuVisibility drives ad handling: when shown, it logs
 * analytics and fills the native container according to AdConfig2.primaryHelpAdType. When hidden
 * for a non-premium user, it empties the container and makes it visible with its call-to-action
 * text.
 */
package app.help

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.NativeAdManager
import app.ads.NativeAdViewBinder
import app.billing.BillingManager
import config.AdConfig2
import app.io.ClearPromptClickHandler
import app.layout.binding.PrimaryHelpBinding
import app.ui.callbacks.BottomSheetFragment
import app.ui.listeners.ClickDispatcher
import com.dorlania.ai.image.generator.art.generator.R
import kotlinx.coroutines.Job

class PrimaryHelpFragment : BottomSheetFragment() {

    /**
     * Lazy, so the binding is built on first access in onCreateView and the same instance is
     * returned to every later callback.
     */
    val binding: Lazy<PrimaryHelpBinding> = lazy {
        ClearPromptClickHandler(this, 9)() as PrimaryHelpBinding
    }

    /**
     * DelayedResetAction sets this back to 0 after a one-second delay.
     */
    var primaryAdState = 0
    var pendingRequest: Job? = null

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val binding = binding
        return binding.value.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        val binding = binding.value
        binding.helpImage.setOnClickListener(ClickDispatcher(this, 7))

        val context = context
        // Without an attached context, the GradientApplier posts are skipped. Otherwise post
        // queues each one to run later on the UI thread, with index 0 for the title and 1 for the
        // subtitle.
        if (context != null) {
            binding.titleView.post(GradientApplier(binding, context, 0))
            binding.subtitleView.post(GradientApplier(binding, context, 1))
        }
    }

    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)

        if (visible && isAdded) {
            logScreenView("help_primary_fragment")
            sendAnalyticsEvent("primary_on_help")

            val binding = binding.value
            val activity = activity
            if (activity != null) {
                val adType = AdConfig2.primaryHelpAdType
                // The container is sized before the branch, so sizing runs for every ad type,
                // including 0.
                setNativeAdHeight(activity, adType, binding.nativeContainer)

                when (AdConfig2.primaryHelpAdType) {
                    0 -> Log.i("ads_log_ad_type", "primary help ad off")

                    3 -> {
                        val adsContainer = binding.nativeContainer.adsContainer
                        val nativeContainer = binding.nativeContainer.nativeContainer
                        NativeAdViewBinder(activity).loadRectBanner(adsContainer, nativeContainer)
                    }

                    else -> {
                        val adsContainer = binding.nativeContainer.adsContainer
                        val nativeContainer = binding.nativeContainer.nativeContainer

                        val manager = NativeAdManager(activity)
                        // Type 1 gives a height of 120, while type 2 or any other value besides 0
                        // and 3 gives 250.
                        val height = if (AdConfig2.primaryHelpAdType == 1) 120 else 250
                        val tagRes = activity.getString(R.string.native_inner)

                        manager.showNativeInContainer(
                            nativeContainer, adsContainer, true, AdConfig2.nativeAdUnitId, height, tagRes,
                            exit = FlagListener.IGNORE_THIRD
                        )
                    }
                }
            }
        } else if (isAdded &&
            getActivity() != null &&
            !BillingManager.isPremium &&
            BillingManager.premiumStatus.value == false
        ) {
            // Reached only while added and with an activity, when not visible and neither premium
            // flag is set. A null premiumStatus value also skips this, since null == false is
            // false.
            val binding = binding.value.nativeContainer
            try {
                val nativeContainer = binding.nativeContainer
                val adsContainer = binding.adsContainer

                nativeContainer.setVisibility(View.VISIBLE)
                // Removing the old views leaves an empty container for the next ad load.
                adsContainer.removeAllViews()
                adsContainer.setVisibility(View.VISIBLE)

                val loadingText = binding.ctaText
                loadingText.setVisibility(View.VISIBLE)
            } catch (ignored: Exception) {
                // failures while showing the ad placeholder are ignored
            }
        }
    }
}
