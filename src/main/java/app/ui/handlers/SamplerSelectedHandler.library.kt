/*
 * Holds two selection callbacks for a drop-down that works on an untyped fragment. The
 * nothing-selected callback does nothing, and the item-selected callback shows the popup's list
 * selection.
 */
package app.ui.handlers

import android.view.View
import android.widget.AdapterView
import app.widgets.SpinnerHolder

/**
 * The library branch (mode 2: appcompat ListPopupWindow's drop-down selection listener) of the
 * merged app.ui.handlers.SamplerSelectedHandler, moved unchanged out of the build;
 * SamplerSelectedHandler.kt keeps modes 0 and 1.
 */
internal class SamplerSelectedHandlerLibraryBranch(private val fragment: Any) {

    private val ignoreMode2: (AdapterView<*>?) -> Unit = {
        // no-op
    }

    /**
     * Position -1 means no valid row, so the selection stays hidden. Only otherwise is the
     * fragment cast to SpinnerHolder, and a null popup is skipped.
     */
    private val onSelectedMode2: (AdapterView<*>?, View?, Int, Long) -> Unit =
        { _, _, position, _ ->
            if (position != -1) {
                (fragment as SpinnerHolder).popup?.setListSelectionHidden(false)
            }
        }
}
