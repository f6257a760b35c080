/*
 * Reacts to every emission of saved images. It shows the placeholder when the list is empty and
 * submits the list to the fragment's adapter. It then decides whether the native ad container is
 * hidden or filled through NativeAdManager, based on the item count, premium status and the
 * fragment's nativeAdLoaded flag.
 */
package app.saved.callbacks

import android.view.View
import app.ads.NativeAdManager
import app.billing.BillingManager
import app.layout.binding.ListScreenBinding
import app.ui.callbacks.BottomSheetFragment.Companion.setNativeAdHeight
import com.dorlania.ai.image.generator.art.generator.databases.models.GeneratedImageModel
import com.dorlania.ai.image.generator.art.generator.R
import config.AdConfig2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Observes saved generated images from Room and updates the list UI and optional native-ad header.
 */
internal class ListCollector(
    private val fragment: SavedListFragment,
    private val binding: ListScreenBinding
) : FlowCollector<List<GeneratedImageModel>> {

    override suspend fun emit(value: List<GeneratedImageModel>) {
        binding.nothingFoundPlaceHolder.visibility = if (value.isEmpty()) View.VISIBLE else View.GONE

        // A new mutable copy is submitted, so the adapter never holds the emitted list itself.
        fragment.adapter.submitList(value.toMutableList())

        // Example: with 3 images the ad path runs; with 0 to 2 the container is hidden below.
        if (value.size > 2) {
            if (!fragment.nativeAdLoaded) {
                val showAd = SavedFragmentBindingLambda(fragment, 3)
                // The returns inside let leave emit itself. A null activity also just returns,
                // leaving the container as it was.
                fragment.activity?.let { activity ->
                    if (BillingManager.isPremium) {
                        fragment.binding.nativeContainer.root.visibility = View.GONE
                        return
                    } else {
                        setNativeAdHeight(activity, 1, fragment.binding.nativeContainer)
                        val nativeAdHelper = NativeAdManager(activity)
                        val nativeAdsContainer = fragment.binding.nativeContainer.nativeContainer
                        val frameLayout = fragment.binding.nativeContainer.adsContainer
                        val showNativeAd = AdConfig2.nativeAdsEnabled
                        val adUnitId = AdConfig2.nativeAdUnitId
                        val string = fragment.getString(R.string.native_inner)
                        // When the manager calls back, the final lambda runs
                        // SavedFragmentBindingLambda index 3.
                        nativeAdHelper.showNativeInContainer(nativeAdsContainer, frameLayout, showNativeAd, adUnitId, 120, string) { showAd() }
                        return
                    }
                } ?: return
            } else {
                return
            }
        } else {
            fragment.binding.nativeContainer.root.visibility = View.GONE
        }
    }
}
