/*
 * Runs one AvatarFragment action picked by a ClickType and returns what that branch yields, a
 * ListPanelBinding or Unit. Image slot actions either show the file the view model already holds
 * or set fileCounter to the slot number, 0 to 4, before calling pickImage. saveFace later stores
 * that counter in the Faces record. The freemium variants show an interstitial and, from its
 * onImpression callback, run a new AvatarClickAction with the plain type, so the navigation
 * follows the ad.
 */
package app.ui.handlers

import androidx.lifecycle.viewModelScope
import app.ads.InterstitialAdHelper
import app.avatar.AvatarState
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.layout.binding.ListPanelBinding
import app.mivevan.actions.NoOpUnitFunction
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.domain.model.AvatarRequest
import com.dorlania.ai.image.generator.art.generator.ui.fragments.AvatarFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

class AvatarClickAction(
        private val frag: AvatarFragment,
        private val type: ClickType
) : Function0<Any> {

    /**
     * Builds the action from an integer code through ClickType.of.
     */
    constructor(frag: AvatarFragment, code: Int) : this(frag, ClickType.of(code))

    override fun invoke(): Any {
        return when (type) {

            ClickType.INFLATE_BINDING -> ListPanelBinding.inflate(frag.layoutInflater)

            ClickType.OPEN_GALLERY -> {
                // No held file is checked for slot 0, so this branch always opens the picker.
                frag.fileCounter = 0
                frag.pickImage()
            }

            ClickType.LOAD_FACE -> {
                val file = frag.avatarViewModel?.imageFile
                // When the view model already holds a file for this slot, it is shown directly; a
                // null file or a null view model sends the user to the picker with fileCounter 1.
                if (file != null) {
                    frag.setSelectedImage(file)
                } else {
                    frag.fileCounter = 1
                    frag.pickImage()
                }
            }

            ClickType.LOAD_FRIEND -> {
                val file = frag.avatarViewModel?.previewFile
                if (file != null) {
                    frag.setSelectedImage(file)
                } else {
                    frag.fileCounter = 2
                    frag.pickImage()
                }
            }

            ClickType.LOAD_PARTNER -> {
                val file = frag.avatarViewModel?.outputFile
                if (file != null) {
                    frag.setSelectedImage(file)
                } else {
                    frag.fileCounter = 3
                    frag.pickImage()
                }
            }

            ClickType.LOAD_MOTHER -> {
                val file = frag.avatarViewModel?.tempFile
                if (file != null) {
                    frag.setSelectedImage(file)
                } else {
                    frag.fileCounter = 4
                    frag.pickImage()
                }
            }

ClickType.GENERATE_FINAL -> {
    // Each guard returns Unit, so the click does nothing when the fragment is detached, the view
    // model is absent or no base image has been produced.
    frag.activity ?: return Unit

    val viewModel = frag.avatarViewModel ?: return Unit
    val baseFile = viewModel.resultState.value as File? ?: return Unit

    val generateRequest = AvatarRequest(
        baseFile,
        viewModel.prompt.toString().toRequestBody(),
        "4".toRequestBody()
    )

    // The cost is floored at 2: a configured 0 or 1 becomes 2 here, and the new value stays in
    // Constants for later clicks.
    if (Constants.coinsForGeneration < 2) {
        Constants.coinsForGeneration = 2
    }

    // With a cost of 2 and userCoins of 1 the click stops, while equal coins and cost go through.
    if (Constants.coinsForGeneration > viewModel.preferences.userCoins) {
        return Unit
    }

    val currentEvent = viewModel.eventState.value as AvatarState? ?: return Unit

    // Skips another request once the current state already reports success or carries an avatar.
    if (currentEvent.success || currentEvent.avatar != null) {
        return Unit
    }

    // Launched in viewModelScope on Dispatchers.IO, so the request runs off the main thread and
    // lives as long as the view model rather than the click.
    viewModel.viewModelScope.launch(Dispatchers.IO) {
        viewModel.generateAvatar(generateRequest)
    }
    Unit
}

ClickType.COIN_FREEMIUM -> {
    val activity = frag.activity ?: return Unit
    InterstitialAdHelper.showInterstitialAd(activity, R.string.inner_interstitial, false, onImpression = {
        
        AvatarClickAction(frag,ClickType.COIN_SHOP).invoke()
        
    }, onAdDismissed = NoOpUnitFunction.NOOP_1)
}

            ClickType.COIN_SHOP -> {
                frag.navigateTo(null, R.id.coinsFragment)
            }

            ClickType.FAQS_FREEMIUM -> {
                val activity = frag.activity ?: return Unit
                InterstitialAdHelper.showInterstitialAd(activity, R.string.inner_interstitial, false, onImpression = {
                    AvatarClickAction(frag, ClickType.FAQS).invoke()
                }, onAdDismissed = NoOpUnitFunction.NOOP_2)
            }

            ClickType.FAQS -> {
                frag.navigateTo(null, R.id.helpFragment)
            }

            ClickType.SETTING_FREEMIUM -> {
                val activity = frag.activity ?: return Unit
                InterstitialAdHelper.showInterstitialAd(activity, R.string.inner_interstitial, false, onImpression = {
                    AvatarClickAction(frag, ClickType.SETTING).invoke()
                }, onAdDismissed = NoOpUnitFunction.NOOP_3)
            }

            ClickType.SETTING -> {
                frag.navigateTo(null, R.id.settingsFragment)
            }

ClickType.OPEN_PREMIUM -> {
    // Only designs 1 and 2 navigate; any other value leaves the click without effect, and it still
    // returns Unit.
    when (PremiumConstants.premium_screen_design) {
        1 -> frag.navigateTo(null, R.id.newPremiumFragment)
        2 -> frag.navigateTo(null, R.id.newPremiumFragment2)
    }
    Unit
}

            else -> {
                // Any remaining type opens the system photo picker limited to images and leaves
                // fileCounter unchanged.
                frag.pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
        }
    }
}
