/*
 * Listens to edits of the generate-more sheet's prompt field and, after each change, copies the
 * trimmed text into the result fragment and rewrites the count label from the text_count format
 * string.
 */
package app.ui.handlers

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.FragmentActivity
import com.dorlania.ai.image.generator.art.generator.databinding.GenerateMoreBottomSheetBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment

/**
 * Keeps the fragment's prompt in sync with the prompt field of the generate-more sheet and shows
 * the character count.
 */
class CharCountWatcher(
        val fragment: MiveVanResultFragment,
        val binding: GenerateMoreBottomSheetBinding,
        val activity: FragmentActivity,
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
                fragment.prompt = editable?.toString()?.trim().toString()
                // The label shows the untrimmed length, so leading and trailing spaces are counted
                // even though the stored prompt drops them.
                binding.tvTextCount.text =
                        String.format(activity.getString(R.string.text_count), editable?.length)
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        }
}
