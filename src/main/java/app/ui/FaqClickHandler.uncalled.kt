package app.ui

import callbacks.PositionCallback
import faq.FaqItem

// The branches of FaqClickHandler.invoke that no caller in the build creates: kind 0 (the FAQ
// list's accordion, whose caller FaqAdapter is not in the build yet) and the PositionCallback
// branch, written against a name no file of this version holds. Moved here unchanged; this file
// stays out of the build.
private fun FaqClickHandlerUncalled(owner: Any, position: Int, kind: Int): Any {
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

            else -> {
                owner as PositionCallback
                owner.onPositionClicked(position)
                Unit
            }
        }
}
