/*
 * Casts the owner to PositionCallback, calls onPositionClicked with the given position whatever
 * kind is, and returns Unit.
 */
package app.ui

import callbacks.PositionCallback

// The branch of FaqClickHandler.invoke that no caller in the build creates: the PositionCallback
// branch, written against a name no file of this version holds. Moved here unchanged; this file
// stays out of the build.
private fun FaqClickHandlerUncalled(owner: Any, position: Int, kind: Int): Any {
        // The when has only an else branch, so every kind takes the same path.
        return when (kind) {
            else -> {
                owner as PositionCallback
                owner.onPositionClicked(position)
                Unit
            }
        }
}
