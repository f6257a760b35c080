package app.ui

import callbacks.PositionCallback
import concurrency.CoroutineDispatchers
import concurrency.createScope
import concurrency.launchCoroutine
import faq.FaqItem
import app.saved.callbacks.SavedListFragment

/**
 * One click action chosen by kind: 0 toggles FAQ expansion, 1 deletes a saved image, anything else
 * forwards the position to a PositionCallback. The owner must match the kind's expected type.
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
                val scope = createScope(CoroutineDispatchers.background)
                val fragment = owner as SavedListFragment
                // The deletion runs on a background scope, but the dialog is dismissed right away
                // rather than after the deletion finishes.
                scope.launchCoroutine {
                    fragment.deleteSavedImage(position)
                }
                fragment.loadingDialog.dismiss()
                Unit
            }

            else -> {
                owner as PositionCallback
                owner.onPositionClicked(position)
                Unit
            }
        }
    }
}
