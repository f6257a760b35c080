/*
 * Click listener that runs the given MultiActionLambda on every click. Both branches do the same
 * thing, so kind never changes the outcome.
 */
package app.mivevan.actions

import android.view.View

class PromptHideClickListener(
    private val hidePrompt: MultiActionLambda,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
        hidePrompt.invoke()
            }
            else -> {
                hidePrompt.invoke()
            }
        }
    }
}
