/*
 * Keeps shared generation settings and prompt counters in step with the text of one prompt field,
 * with one behaviour per type value. Types 0, 1, 4 and 5 write the trimmed text into
 * Constants.generateImageModel, and type 7 and every type above it write into
 * Constants.generateImageToImageModel. Type 2 writes into the avatar view model, and type 6 only
 * refreshes the image-to-image generate button. What target and owner must be depends on type, and
 * every branch casts them unchecked, so a mismatched pair throws ClassCastException on the first
 * edit.
 */
package app.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.layout.binding.BottomSheetAdvanceSettingsBinding
import app.layout.binding.SpotLightBinding
import app.layout.binding.StylePickerBinding
import com.dorlania.ai.image.generator.art.generator.databinding.LayoutAddPromptBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.AvatarFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SpotLightFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants

// One watcher for several prompt fields; type selects the screen and what target and owner hold
class CharCountWatcher(
    val type: Int,
    val target: Any?,
    val owner: Any?
) : TextWatcher {

    /**
     * Ties the avatar screen to type 2, so this pairing of binding and fragment always takes that
     * branch.
     */
    constructor(owner: AvatarFragment, target: LayoutAddPromptBinding) : this(2, target, owner)

    /**
     * Only the final text is used, so the before and during callbacks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Runs after every edit, so the stored settings and the counters follow each keystroke.
     */
    override fun afterTextChanged(s: Editable?) {
        when (type) {
            0 -> {
                // The stored prompt is trimmed but the counter below uses the untrimmed length:
                // typing "  cat " stores "cat" while the count is formatted with 6. A null s is
                // stored as the text "null", because toString is called on the null result of
                // s?.trim().
                Constants.generateImageModel.generation_prompt = s?.trim().toString()
                val countText = (target as LayoutAddPromptBinding).tvCount
                val format = (owner as Context).getString(R.string.text_count)
                countText.text = String.format(format, s?.length)
            }
            1 -> {
                Constants.generateImageModel.negative_prompt = s?.trim().toString()
                val countText = (target as BottomSheetAdvanceSettingsBinding).tvTextCount
                val format = (owner as MiveVanResultFragment).requireContext().getString(R.string.text_count)
                countText.text = String.format(format, s?.length)
            }
            // Reads the prompt from the binding's etPrompt rather than from s and updates no
            // counter; the assignment is skipped when avatarViewModel is null.
            2 -> {
                (owner as AvatarFragment).avatarViewModel?.prompt =
                    (target as LayoutAddPromptBinding).etPrompt.text.toString().trim()
            }
            3 -> {
                val binding = target as SpotLightBinding
                val countText = binding.countText
                val format = (owner as FragmentActivity).getString(R.string.text_count)
                // Uses the untrimmed length of etPrompt's text, read from the binding, instead of
                // s.
                countText.text = String.format(format, binding.etPrompt.text.length)
            }
            4 -> {
                Constants.generateImageModel.negative_prompt = s?.trim().toString()
                val countText = (target as BottomSheetAdvanceSettingsBinding).tvTextCount
                val format = (owner as SpotLightFragment).requireContext().getString(R.string.text_count)
                countText.text = String.format(format, s?.length)
            }
            5 -> {
                Constants.generateImageModel.negative_prompt = s?.trim().toString()
                val countText = (target as BottomSheetAdvanceSettingsBinding).tvTextCount
                val format = (owner as MiveVanFragment).requireContext().getString(R.string.text_count)
                countText.text = String.format(format, s?.length)
            }
            6 -> {
                val length = s.toString().trim().length
                val activity = owner as FragmentActivity?
                val fragment = target as ImageToImageFragment
                // Both paths end in updateGenerateButton with the same activity, so the button is
                // refreshed whether or not text and an image are present; a null owner makes
                // activity!! throw NullPointerException.
                if (length > 0) {
                    if (fragment.imageToImageViewModel?.imageFile != null) {
                        fragment.updateGenerateButton(activity!!)
                        return
                    }
                }
                fragment.updateGenerateButton(activity!!)
            }
            7 -> {
                Constants.generateImageToImageModel.generation_prompt = s?.trim().toString()
                // The style picker's bottomRightCorner view serves as the counter here and must be
                // a TextView, or the cast throws.
                val countText = (target as StylePickerBinding).bottomRightCorner as TextView
                val format = (owner as FragmentActivity).getString(R.string.text_count)
                countText.text = String.format(format, s?.length)
            }
            else -> {
                // Every type above 7 lands here and expects the advanced-settings binding with an
                // ImageToImageFragment owner.
                Constants.generateImageToImageModel.negative_prompt = s?.trim().toString()
                val countText = (target as BottomSheetAdvanceSettingsBinding).tvTextCount
                val format = (owner as ImageToImageFragment).requireContext().getString(R.string.text_count)
                countText.text = String.format(format, s?.length)
            }
        }
    }
}
