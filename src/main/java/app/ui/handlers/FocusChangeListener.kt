/*
 * Turns focus gains on the result screen's prompt, negative prompt and seed fields into analytics
 * events; each listener instance serves one field, chosen by its FocusType.
 */
package app.ui.handlers

import android.view.View
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment

/** The field whose focus FocusChangeListener reports. */
enum class FocusType { PROMPT, NEGATIVE, SEED }

class FocusChangeListener(
    private val fragment: MiveVanResultFragment,
    private val type: FocusType
) : View.OnFocusChangeListener {

    /**
     * Only a gain of focus is reported and losing focus sends nothing, so each entry into a field
     * logs one event.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (type) {

            FocusType.PROMPT -> {
                if (hasFocus)
                    fragment.sendAnalyticsEvent("edit_prompt_in_dialogue")
            }

            FocusType.NEGATIVE -> {
                if (hasFocus)
                    fragment.sendAnalyticsEvent("edit_negative_prompt_on_result")
            }

            FocusType.SEED -> {
                if (hasFocus)
                    fragment.sendAnalyticsEvent("edit_seed_on_result")
            }
        }
    }
}
