package app.ui

import app.saved.callbacks.SavedListFragment
import callbacks.PositionCallback
import concurrency.CoroutineDispatchers
import concurrency.createScope
import concurrency.launchCoroutine

// The branches of FaqClickHandler.invoke that no caller in the build creates: kind 1 (the saved
// screen's delete, whose caller SavedItemActionLambda and SavedListFragment are not in the build
// yet) and the PositionCallback branch, written against a name no file of this version holds.
// Moved here unchanged; this file stays out of the build.
private fun FaqClickHandlerUncalled(owner: Any, position: Int, kind: Int): Any {
        return when (kind) {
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
