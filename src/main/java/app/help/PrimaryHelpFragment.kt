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
import app.main.ImageCallback
import app.ui.callbacks.BottomSheetFragment
import app.ui.listeners.ClickDispatcher
import com.dorlania.ai.image.generator.art.generator.R

class PrimaryHelpFragment : BottomSheetFragment() {

    /**
     * Built on first value access, so onCreateView and every later callback share one binding
     * instance.
     */
    val binding: Lazy<PrimaryHelpBinding> = lazy(
        ClearPromptClickHandler(this, 9)
    )

    var primaryAdState = 0
    var pendingRequest: dd.O0_2? = null

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val binding = binding
        return binding.value.a
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        val binding = binding.value
        binding.c.setOnClickListener(ClickDispatcher(this, 7))

        val context = context
        if (context != null) {
            // The hosting context must implement ImageCallback, or this cast throws
            // ClassCastException.
            val callback = context as ImageCallback
            // Posting queues both runnables on the view's UI thread, so they run after this method
            // returns.
            binding.d.post(DeleteImageCoroutine(binding, callback, 0))
            binding.e.post(DeleteImageCoroutine(binding, callback, 1))
        }
    }

    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)

        // setMenuVisibility can be called before the fragment is attached, so ads load only when
        // visible and added.
        if (visible && isAdded) {
            logScreenView("help_primary_fragment")
            sendAnalyticsEvent("primary_on_help")

            val binding = binding.value
            val activity = activity
            if (activity != null) {
                val adType = AdConfig2.primaryHelpAdType
                setNativeAdHeight(activity, adType, binding.b)

                when (AdConfig2.primaryHelpAdType) {
                    0 -> Log.i("ads_log_ad_type", "primary help ad off")

                    3 -> {
                        val adsContainer = binding.b.c as FrameLayout
                        val nativeContainer = binding.b.d as ConstraintLayout
                        NativeAdViewBinder(activity).loadRectBanner(adsContainer, nativeContainer)
                    }

                    else -> {
                        val adsContainer = binding.b.c as FrameLayout
                        val nativeContainer = binding.b.d as ConstraintLayout

                        val manager = NativeAdManager(activity)
                        // Type 1 gets height 120; any other type besides 0 and 3 gets 250.
                        val height = if (AdConfig2.primaryHelpAdType == 1) 120 else 250
                        val tagRes = activity.getString(R.string.native_inner)

                        manager.showNativeInContainer(
                            nativeContainer, adsContainer, true, AdConfig2.nativeAdUnitId, height, tagRes,
                            onAdLoaded = ImageInsertAdapter.helpAdLoaded
                        )
                    }
                }
            }
        } else if (isAdded &&
            getActivity() != null &&
            !BillingManager.isPremium &&
            BillingManager.premiumStatus.d() == false
        ) {
            // When hidden, a non-premium user's placeholder is emptied and shown again, so the
            // next visible pass loads into a clean container.
            val binding = binding.value.b
            try {
                val nativeContainer = binding.d as ConstraintLayout
                val adsContainer = binding.c as FrameLayout

                // 0 is View.VISIBLE.
                nativeContainer.setVisibility(0)
                adsContainer.removeAllViews()
                adsContainer.setVisibility(0)

                val loadingText = binding.f as TextView
                loadingText.setVisibility(0)
            } catch (ignored: Exception) {
                // failures while showing the ad placeholder are ignored
            }
        }
    }
}
