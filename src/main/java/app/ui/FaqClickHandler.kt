package app.ui

import app.saved.callbacks.SavedListFragment
import faq.FaqItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One click action chosen by kind: 0 toggles FAQ expansion, 1 deletes a saved image. The owner
 * must match the kind's expected type.
 */
class FaqClickHandler(
    val owner: Any,
    val position: Int,
    val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                owner as FaqAdapter
                // Accordion rule: at most one item stays expanded; tapping an open item closes it,
                // tapping another closes all the rest.
                owner.items.forEachIndexed { index, item ->
                    item as FaqItem
                    if (index == position) {
                        item.expanded = !item.expanded
                    } else {
                        item.expanded = false
                    }
                }
                owner.notifyDataSetChanged()
                Unit
            }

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

            // The PositionCallback branch stands in FaqClickHandler.uncalled.kt.
            else -> Unit
        }
    }
}
