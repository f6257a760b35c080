/*
 * Runs a bottom sheet where the user picks a target, either a selected template or an uploaded
 * image, and a face, then starts a swap. All views come from one lazily built binding.
 * onViewCreated wires the click handlers and registers observers on the shared galbeRioViewModel;
 * it also reads the view model's values to set the generate button. startSwap reads the same view
 * model, checks coins against Constants.coinsForGeneration, and then either posts a "Not Enough
 * Coins" state or launches the swap in viewModelScope. onDestroyView removes the observers, resets
 * both swap states and cancels the pending repository calls.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio

import app.galberio.GalbeRioActivityAction
import app.galberio.GalbeRioPreviewCallback
import app.galberio.SwapBottomSheetFragment
import app.galberio.SwapSelectionAction
import app.galberio.SwapSelectionObserver
import app.layout.binding.FragmentSwapSelectionBinding
import jp.wasabeef.glide.transformations.BlurTransformation
import listeners.DataRefreshListener
import okhttp3.RequestBody.Companion.toRequestBody
import state.CustomSwapState
import state.TemplateSwapState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.dorlania.ai.image.generator.art.generator.BuildConfig
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapItems
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapItemsByTemplate
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SwapSelectionFragment : SwapBottomSheetFragment(), DataRefreshListener {
    /**
     * Built once per fragment instance on first access and then kept by lazy, so every
     * onCreateView returns the same root view.
     */
    val binding by lazy { SwapSelectionAction(this, 1)() as FragmentSwapSelectionBinding }

    fun setSwapMode(swapOnPrimary: Boolean) {
        // The flag is stored before the sheet is shown because the callback reads isPrimaryTarget
        // when it runs, not when it is passed; if the flag changes in between, the later value
        // picks the branch.
        isPrimaryTarget = swapOnPrimary
        showEncryptionSheet {
            if (isPrimaryTarget) {
                SwapSelectionAction(this, 0)()
            } else {
                SwapSelectionAction(this, 2)()
            }
        }
    }

    fun setGenerateButtonEnabled(isEnabled: Boolean) {
        // Returns without touching the views when the fragment has no context, since getDrawable
        // needs one.
        val context = context ?: return
        binding.startSwapLayout.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.btn_generate_active_bg
            )
        )
        // The active background set above is always replaced by one of these branches, so the
        // final drawable and the button's enabled flag both follow isEnabled.
        if (isEnabled) {
            binding.startSwapLayout.setBackground(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.btn_generate_active_bg
                )
            )
            binding.btnStartSwap.setEnabled(true)
        } else {
            binding.startSwapLayout.setBackground(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.btn_generate_inactive_bg
                )
            )
            binding.btnStartSwap.setEnabled(false)
        }
    }

    fun updateCreditsUi() {
        val b = binding
        b.tvNoOfGenerations.text = "${preferences.getNoOfFreeGenerations()} ${getString(R.string.creations_left)}"
        val creditsText = "${preferences.getNoOfFreeGenerations()} ${getString(R.string.creations_left)}"
        b.tvCreationsLeft.text = creditsText

        val coins = preferences.getUserCoins()

        // Example: with 1 coin and the don't-ask flag set, the ad group shows and the free count
        // is hidden. With 1 coin and the flag unset, the coins group shows and the count shows
        // too, since 1 < 2.
        if (coins <= 1 && preferences.getDontAskToWatchAd()) {
            b.groupWithAd.visibility = View.VISIBLE
            b.groupWithCoins.visibility = View.GONE
            b.tvNoOfGenerations.visibility = View.GONE
        } else {
            b.groupWithAd.visibility = View.GONE
            b.groupWithCoins.visibility = View.VISIBLE

            // The free-creations count shows only with 0 or 1 coins; with 5 coins it is hidden.
            val shouldShowFree = preferences.getUserCoins() < 2
            b.tvNoOfGenerations.visibility = if (shouldShowFree) View.VISIBLE else View.GONE
        }
    }

    override fun refreshData() {
        // Reached through DataRefreshListener; unlike setSwapMode it always takes action 2,
        // whatever isPrimaryTarget holds.
        showEncryptionSheet {
            SwapSelectionAction(this, 2)()
        }
    }

    /** The reference slot's delete button: the picked face is dropped and the slot shows its add state again. */
    fun deleteReference(b: FragmentSwapSelectionBinding) {
        galbeRioViewModel?.customReferenceFile?.value = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logScreenView("swap_selection_fragment")
        parentSheet = this@SwapSelectionFragment

        return binding.root
    }

    override fun onDestroyView() {
        // Observers are removed through viewLifecycleOwner before super.onDestroyView runs, while
        // that owner can still be read.
        galbeRioViewModel?.creditsLiveData?.removeObservers(viewLifecycleOwner)
        galbeRioViewModel?.customTargetFile?.removeObservers(viewLifecycleOwner)
        galbeRioViewModel?.customReferenceFile?.removeObservers(viewLifecycleOwner)
        galbeRioViewModel?.templateFileLiveData?.removeObservers(viewLifecycleOwner)

        // Both states are reset so that a new view does not start from a leftover error or loading
        // state. The startSwap guard launches only when isLoading is false and result is null.
        galbeRioViewModel?.let { model ->
            model.customSwapState.value = CustomSwapState(error = null)
            model.repository.customSwapCall?.cancel()
        }
        galbeRioViewModel?.let { model ->
            model.templateSwapState.value = TemplateSwapState(isLoading = false, errorCode = "")
            model.repository.templateSwapCall?.cancel()
        }

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val b = binding
        updateCreditsUi()
        // The generate button starts disabled and is enabled only once a template or target and a
        // face are both set.
        setGenerateButtonEnabled(false)
        // All setup below needs the activity. Without it, only the credits text and the disabled
        // button are set, and no listeners or observers are attached.
        val activity = activity ?: return

        // Image specific loading
        b.btnAdd1st.setImageResource(R.drawable.add_50)
        b.btnAdd2nd.setImageResource(R.drawable.add_50)

        with(Extensions) {
            // with(Extensions) brings setOnOneClickListener into scope for these handlers;
            // btnAdd1st alone uses the plain setOnClickListener.
            b.btnBack.setOnOneClickListener { requireActivity().onBackPressed() }

            // Policy Links
            Constants.underLineText(b.btnPrivacyPolicy)
            Constants.underLineText(b.btnTermsOfUse)
            b.btnPrivacyPolicy.setOnOneClickListener { Constants.openPrivacy(activity) }
            b.btnTermsOfUse.setOnOneClickListener { Constants.openTermOfUse(activity) }
            // Listeners
            b.btnUploadTarget.setOnOneClickListener { SwapSelectionAction(this@SwapSelectionFragment, 11)() }
            b.btnUploadRef.setOnOneClickListener { SwapSelectionAction(this@SwapSelectionFragment, 12)() }
            b.btnAdd1st.setOnClickListener { setSwapMode(true) }
            b.btnAdd2nd.setOnOneClickListener { SwapSelectionAction(this@SwapSelectionFragment, 13)() }
            b.btnDeleteReference.setOnOneClickListener { deleteReference(b) }
            b.btnSwap.setOnOneClickListener { GalbeRioActivityAction(activity, this@SwapSelectionFragment)() }
            b.btnStartSwap.setOnOneClickListener { SwapSelectionAction(this@SwapSelectionFragment, 3)() }
        }

        // Load data
        galbeRioViewModel?.selectedTemplate?.file?.let { fileName ->
            val imageUrl = Constants.getImageUrl(fileName, 3)
            // With a selected template, the same URL is loaded three ways: as the first add
            // button's image, as the centre-cropped target, and blurred as its background. The
            // target card is hidden in favour of these views.
            b.targetCardView.visibility = View.GONE
            b.targetImageView.visibility = View.VISIBLE
            b.targetImageViewBg.visibility = View.VISIBLE

            b.btnAdd2nd.visibility = View.VISIBLE

            // Use Glide for loading web images (swap previews)
            Glide.with(activity).load(imageUrl)
                .into(b.btnAdd1st)
            Glide.with(activity).load(imageUrl)
                .centerCrop().into(b.targetImageView)
            Glide.with(activity).load(imageUrl)
                .transform(BlurTransformation(25, 3)).into(b.targetImageViewBg)

            // The button is enabled only if a face was already chosen before this view was
            // created.
            if (galbeRioViewModel?.customReferenceFile?.value != null) {
                setGenerateButtonEnabled(true)
            } else {
                setGenerateButtonEnabled(false)
            }
        }

        // Data Observers
        galbeRioViewModel?.customTargetFile?.observe(
            viewLifecycleOwner,
            Observer(GalbeRioPreviewCallback(galbeRioViewModel!!, b, activity, this@SwapSelectionFragment))
        )
        // Each observe call passes galbeRioViewModel!! only after the safe call found the model
        // non-null at that read, because Kotlin skips argument evaluation when the receiver is
        // null.
        galbeRioViewModel?.customReferenceFile?.observe(
            viewLifecycleOwner,
            Observer(GalbeRioPreviewCallback(b, activity, galbeRioViewModel!!, this@SwapSelectionFragment))
        )
        // SwapSelectionObserver is called as a function, so it is wrapped in an Observer lambda
        // that forwards each emitted value. Its last argument is 0 for credits and 1 for the
        // template file.
        galbeRioViewModel?.creditsLiveData?.observe(
            viewLifecycleOwner,
            SwapSelectionObserver(this@SwapSelectionFragment, galbeRioViewModel!!, activity, 0).let { Observer { value -> it(value) } }
        )
        galbeRioViewModel?.templateFileLiveData?.observe(
            viewLifecycleOwner,
            SwapSelectionObserver(this@SwapSelectionFragment, galbeRioViewModel!!, activity, 1).let { Observer { value -> it(value) } }
        )
    }

    companion object {
        // Starts a swap with either the custom target image or the chosen template
        @JvmStatic
        fun startSwap(
            fragment: SwapSelectionFragment,
            isNoCredits: Boolean
        ) {
            // Both lookups return silently, so a detached fragment or a missing view model starts
            // nothing and posts no state.
            val activity = fragment.activity ?: return
            val galbeRioViewModel = fragment.galbeRioViewModel ?: return
            // useTemplate alone picks the branch: an uploaded target image, or the selected
            // template's image URL.
            val isSwapUseTemplate = galbeRioViewModel.useTemplate
            val customReferenceFile = galbeRioViewModel.customReferenceFile
            val preferences = galbeRioViewModel.preferences
            if (!isSwapUseTemplate) {
                // The analytics event is sent before the null checks below, so it is recorded even
                // when a missing reference or target ends the method.
                fragment.sendAnalyticsEvent("swap_through_custom")
                val referenceFile = customReferenceFile.value ?: return
                val targetFile = galbeRioViewModel.customTargetFile.value ?: return
                // Besides the two image files, every field is a plain-text RequestBody built with
                // toRequestBody: fixed face settings, the build's API key, the package name and
                // the time zone.
                val swapItem = SwapItems(
                    sourceImage = referenceFile,
                    targetImage = targetFile,
                    reference_face_position = "0".toRequestBody(),
                    face_analyzer_order = "left-right".toRequestBody(),
                    multiple_faces = "false".toRequestBody(),
                    api_key = BuildConfig.FACE_SWAP_API_KEY.toRequestBody(),
                    packagename = Constants.getPackageName(activity).toRequestBody(),
                    time_zone = Constants.getTimeZone().toRequestBody()
                )
                // The cost is floored at 2 in the shared Constants value, so later calls see the
                // raised value too. A cost of 1 becomes 2, while a cost of 5 stays 5.
                if (Constants.coinsForGeneration < 2) {
                    Constants.coinsForGeneration = 2
                }
                // Example: with a cost of 2 and 1 coin, 2 > 1, so an error state with code 9199 is
                // posted instead of a swap. When isNoCredits is true, the coin check is skipped
                // entirely.
                if (Constants.coinsForGeneration > preferences.getUserCoins() && !isNoCredits) {
                    // If the coin check passes, the other branch needs a current state that is not
                    // loading and has no result. A null state fails that test, because null ==
                    // false is false, so it launches nothing.
                    galbeRioViewModel.customSwapState.value =
                        CustomSwapState(
                            error = "Not Enough Coins",
                            errorCode = "9199"
                        )
                } else if (galbeRioViewModel.customSwapState.value?.isLoading == false && galbeRioViewModel.customSwapState.value?.result == null) {
                    // runGalbeRio runs on the IO dispatcher inside viewModelScope, so it outlives
                    // this fragment's view and is stopped only by the view model or by the call
                    // cancel in onDestroyView.
                    galbeRioViewModel.viewModelScope.launch(Dispatchers.IO) {
                        galbeRioViewModel.runGalbeRio(swapItem, isNoCredits)
                    }
                }
            } else {
                fragment.sendAnalyticsEvent("swap_through_temp")
                // The template path needs a template with a file name and a picked face;
                // any missing value ends the method without posting an error state.
                val template = galbeRioViewModel.selectedTemplate ?: return
                // Unlike the custom path, the target is sent as the template's image URL in a text
                // body. It is built with the same second argument, 3, as the preview in
                // onViewCreated.
                val imageUrl = Constants.getImageUrl(
                    template.file ?: return,
                    3
                )
                val referenceFile = customReferenceFile.value ?: return
                val swapItem = SwapItemsByTemplate(
                    sourceImage = referenceFile,
                    targetImage = imageUrl.toRequestBody(),
                    reference_face_position = "0".toRequestBody(),
                    face_analyzer_order = "left-right".toRequestBody(),
                    multiple_faces = "false".toRequestBody(),
                    api_key = BuildConfig.FACE_SWAP_API_KEY.toRequestBody(),
                    packagename = Constants.getPackageName(activity).toRequestBody(),
                    time_zone = Constants.getTimeZone().toRequestBody()
                )
                // Same floor and coin check as the custom path, but the error goes to
                // templateSwapState and also sets isLoading to false.
                if (Constants.coinsForGeneration < 2) {
                    Constants.coinsForGeneration = 2
                }
                if (Constants.coinsForGeneration > preferences.getUserCoins() && !isNoCredits) {
                    galbeRioViewModel.templateSwapState.value =
                        TemplateSwapState(
                            error = "Not Enough Coins",
                            errorCode = "9199",
                            isLoading = false
                        )
                } else if (galbeRioViewModel.templateSwapState.value?.isLoading == false && galbeRioViewModel.templateSwapState.value?.result == null) {
                    galbeRioViewModel.viewModelScope.launch(Dispatchers.IO) {
                        // Like runGalbeRio, runTemplateSwap runs on the IO dispatcher in
                        // viewModelScope, so it continues after this sheet's view is destroyed
                        // unless the repository call is cancelled.
                        galbeRioViewModel.runTemplateSwap(swapItem, isNoCredits)
                    }
                }
            }
        }
    }
}
