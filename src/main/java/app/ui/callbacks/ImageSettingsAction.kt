/*
 * One callback class holds both dialog buttons, and the constructor used sets the mode. The
 * four-argument form with two callbacks gives mode 0, and the binding form gives mode 1. In mode 1
 * the binding is stored in target, and isPremiumUser is stored in isModalMode.
 */
package app.ui.callbacks

import android.widget.CheckBox
import android.widget.RadioButton
import app.database.query.AskBoxBinding

// mode 0 cancels the image generation, mode 1 applies the chosen image format settings
class ImageSettingsAction private constructor(
    val mode: Int,
    val instance: BottomSheetFragment,
    val isModalMode: Boolean,
    val target: Any,
    val negativeClick: Function0<Unit>
) : Function0<Unit> {

    constructor(
        instance: BottomSheetFragment,
        isModalMode: Boolean,
        positiveClick: Function0<Unit>,
        negativeClick: Function0<Unit>
    ) : this(0, instance, isModalMode, positiveClick, negativeClick)

    constructor(
        instance: BottomSheetFragment,
        binding: AskBoxBinding,
        isPremiumUser: Boolean,
        onConfirmed: () -> Unit
    ) : this(1, instance, isPremiumUser, binding, onConfirmed)

    override fun invoke() {
        if (mode == 0) {
            instance.sendAnalyticsEvent("Cancel_generate")
            // When isModalMode is true, mode 0 only sends the analytics event and leaves the
            // dialog open.
            if (!isModalMode) {
                instance.generateImageDialog.dismiss()
                (target as Function0<*>).invoke()
                negativeClick.invoke()
            }
            return
        }

        instance.sendAnalyticsEvent("image_setting_done")
        val binding = target as AskBoxBinding
        // Each format check stands alone. If more than one button reported checked, the last
        // matching check would win, so webp would override png and jpg.
        if ((binding.rbJpg as RadioButton).isChecked) {
            instance.preferences.setImageFormat("jpg")
        }
        if ((binding.secondChoice as RadioButton).isChecked) {
            instance.preferences.setImageFormat("png")
        }
        if ((binding.rbWebp as RadioButton).isChecked) {
            instance.preferences.setImageFormat("webp")
        }
        // For a premium user this flag is true, so the ask-when-saving setting is not stored.
        if (!isModalMode) {
            instance.preferences.setAskWhenSaving((binding.cbAskWhenSaving as CheckBox).isChecked)
        }
        // The dialog is dismissed before onConfirmed runs.
        instance.imageFormatDialog.dismiss()
        negativeClick.invoke()
    }
}
