/*
 * Closes one of two dialogs on a BottomSheetFragment, chosen by mode, then runs the given
 * callback. Mode 0 also stores false for the encryption bottom sheet setting. Any other mode sends
 * an analytics event instead.
 */
package app.ui.callbacks

class DialogDismissAction(val instance: BottomSheetFragment, val listId: () -> Unit, val mode: Int) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                instance.getEndToEndDialog().dismiss()
                instance.preferences.setEncryptionBottomSheet(false)
                listId.invoke()
            }
            else -> {
                instance.getNotEnoughCoinsDialog().dismiss()
                instance.sendAnalyticsEvent("purchase_coins_on_dialogue")
                listId.invoke()
            }
        }
    }
}
