package app.ui

import faq.FaqItem

/**
 * One click action chosen by kind: 0 toggles FAQ expansion. The owner must match the kind's
 * expected type.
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

            // Kind 1 (a saved image's delete) and the PositionCallback branch stand in
            // FaqClickHandler.uncalled.kt.
            else -> Unit
        }
    }
}
