/*
 * Editor-action listener that logs an analytics event when the keyboard's action key fires. In
 * mode 0 the event goes through the adapter's activity, and in any other mode through the result
 * fragment. Because owner is cast to match the mode, constructing it with the wrong owner type
 * fails only at the first key press.
 */
package app.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment

/**
 * Action listener that handles keyboard "Done" button
 */
class DoneActionListener(
    val owner: Any,
    val mode: Int
) : TextView.OnEditorActionListener {
    /**
     * Mode 0 requires owner to be an MiveVanAdapter; any other mode requires an
     * MiveVanResultFragment.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (mode) {
            0 -> {
                // Throws ClassCastException here if owner is not an MiveVanAdapter.
                val adapter = owner as MiveVanAdapter
                when (actionId) {
                    EditorInfo.IME_ACTION_GO,
                    EditorInfo.IME_ACTION_SEARCH,
                    EditorInfo.IME_ACTION_SEND,
                    EditorInfo.IME_ACTION_NEXT,
                    EditorInfo.IME_ACTION_DONE,
                    KeyEvent.KEYCODE_ENTER,
                    EditorInfo.IME_FLAG_NO_ENTER_ACTION ->
                        adapter.mainActivity?.logEvent("done_button_keyboard")
                }
            }
            else -> {
                // Any mode other than 0, including negative ones, expects the result fragment.
                val fragment = owner as MiveVanResultFragment
                when (actionId) {
                    EditorInfo.IME_ACTION_GO,
                    EditorInfo.IME_ACTION_SEARCH,
                    EditorInfo.IME_ACTION_SEND,
                    EditorInfo.IME_ACTION_NEXT,
                    EditorInfo.IME_ACTION_DONE,
                    KeyEvent.KEYCODE_ENTER,
                    EditorInfo.IME_FLAG_NO_ENTER_ACTION ->
                        fragment.sendAnalyticsEvent("done_button_keyboard_edit_input")
                }
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling, such as
        // closing the keyboard on Done, still runs after logging.
        return false
    }
}
