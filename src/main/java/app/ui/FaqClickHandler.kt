package app.ui

import app.saved.callbacks.SavedListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One click action chosen by kind: 1 deletes a saved image. The owner must match the kind's
 * expected type.
 */
class FaqClickHandler(
    val owner: Any,
    val position: Int,
    val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            1 -> {
                val scope = CoroutineScope(Dispatchers.IO)
                val fragment = owner as SavedListFragment
                // The deletion runs on a background scope, but the dialog is dismissed right away
                // rather than after the deletion finishes.
                scope.launch {
                    fragment.deleteSavedImage(position)
                }
                fragment.loadingDialog.dismiss()
                Unit
            }

            // Kind 0 (the FAQ accordion) and the PositionCallback branch stand in
            // FaqClickHandler.uncalled.kt.
            else -> Unit
        }
    }
}
