/*
 * Runs zero-argument actions on a MiveVanFragment chosen by a case number. Instances are handed
 * out as callbacks by this class and by GenerateImageCallback. The free-generation path is a
 * chain: case 5 checks the free-generation count and passes case 4 to a rewarded ad. Case 4 runs
 * the adult-content check, which leads to GenerateImageCallback case 1 and then to generation.
 * Other cases cancel a running request, refresh the adapter or coin state, navigate to the coins
 * screen, or build the model/style selection dialog.
 */
package app.mivevan.actions

import android.widget.Toast
import app.ads.AdManager
import app.ads.NativeAdManager
import app.wrapper.TaggedDelegate
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.hideKeyboard
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import config.AdConfig2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.ModelsStylesAdapter
import bindings.ArtGeneratorBinding

class GeneratorFragmentAction(private val fragment: MiveVanFragment,private val case:Int):()->(Unit){
	override fun invoke() {

		when(case){

			0 -> {
				fragment.apply {
					// A fresh binding is inflated on every call, replacing the dialog's previous
					// content.
					val binding = ArtGeneratorBinding.inflate (layoutInflater)
					selectionDialog.setContentView(binding.root)

					activity?.let {

						val admanager = NativeAdManager(it)
						binding.adBinding.let {
							admanager
								.loadNativeAd(it.nativeContainer,
									it.adsContainer,
									AdConfig2.nativeInnerEnabled,
									AdConfig2.nativeInnerAdId,
									120,
									getString(R.string.native_inner)
								)

						}
					}

					modelStyleAdapter.listener = TaggedDelegate(fragment, 2)
					binding.recyclerView.adapter = modelStyleAdapter

					// A value of 1 shows the model list and 2 the style list; any other value
					// leaves the title unset and the list type unchanged.
					when (Constants.selectionOnModelOrStyle) {

						1 -> {
							sendAnalyticsEvent("model_see_all")
							binding.title.text = getString(R.string.select_model)
							ModelsStylesAdapter.setListType(modelStyleAdapter, true)
						}

						2 -> {
							sendAnalyticsEvent("style_see_all")
							binding.title.text = getString(R.string.select_style)
							ModelsStylesAdapter.setListType(modelStyleAdapter, false)
						}
					}

					// The heart icon starts out reflecting the current isNotificationDeferred
					// value.
					if (isNotificationDeferred)
						binding.btnFav.setImageResource(R.drawable.ic_heart_red)
					else
						binding.btnFav.setImageResource(R.drawable.ic_heart)

					// Each click flips isNotificationDeferred and updates the heart before the
					// list reloads on the IO dispatcher.
					binding.btnFav.setOnOneClickListener {

						if (!isNotificationDeferred) {
							binding.btnFav.setImageResource(R.drawable.ic_heart_red)
							isNotificationDeferred = true
						} else {
							binding.btnFav.setImageResource(R.drawable.ic_heart)
							isNotificationDeferred = false
						}

						if (isNotificationDeferred)
							binding.btnFav.setImageResource(R.drawable.ic_heart_red)
						else
							binding.btnFav.setImageResource(R.drawable.ic_heart)
						// The list then shows the favourites, or all again (loadSelectedHistory).
						CoroutineScope(Dispatchers.IO).launch { loadSelectedHistory(binding) }
					}

					// The dismiss listener is set before show, so every dismissal reaches it.
					selectionDialog.setOnDismissListener(MiveVanDismissListener(fragment,1))
					selectionDialog.show()
				}

			}

			1 -> {

				// With no view model, the flag and the cancellation are skipped, but the analytics
				// event is still sent.
				fragment.viewModel?.apply {
					isGenerating = true
					repository.apply {
						generateCall?.cancel()
					}
				}
				fragment.sendAnalyticsEvent("api_generate_image_cancel_by_user")
			}

			// This is used as the bottom sheet's dismiss callback.
			2 -> fragment.adapter.notifyItemChanged(0)

			3 -> fragment.navigateTo(R.id.action_miveVanFragment_to_coinsFragment, R.id.coinsFragment)

			// This is reached through the rewarded ad in case 5, and isPassed is true so a
			// successful generation charges no coins.
			4 -> {

				(fragment).hideKeyboard()

				with(fragment){

					// Generation goes ahead only after the adult-content check on the prompt, and
					// its result reaches GenerateImageCallback.
					Constants.isAdultContent(
						Constants.generateImageModel.generation_prompt
					,
						GenerateImageCallback(
								fragment =fragment,
								isPassed = true,
								1))
				}
			}

			5 -> {

				// Zero free generations skips the ad; the user gets a toast and is taken to the
				// coins screen with no action id.
				if (fragment.preferences.getNoOfFreeGenerations() > 0) {
					fragment.activity?.let {
						AdManager.showRewardedAd(it,
							AdConfig2.generateAdEnabled,
							NoOpUnitFunction.NOOP_8,
							GeneratorFragmentAction(fragment, 4),
							NoOpUnitFunction.NOOP_9,
							NoOpUnitFunction.NOOP_10)
					}
				} else {

					fragment.apply {
						Toast.makeText(context, getString(R.string.exceed_today_s_generations), Toast.LENGTH_SHORT)
							.show()
						navigateTo(null, R.id.coinsFragment)
					}
				}
			}

			else -> fragment.refreshCoinState()
		}
	}
}
