package app.ui.listeners

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.dorlania.ai.image.generator.art.generator.utils.Extensions

/**
 * Shared touch listener; [actionType] selects which handler runs for [target]. Its library
 * branches stand in TouchDispatcher.library.kt, which the build leaves out.
 */
class TouchDispatcher(
    private val target: Any,
    private val actionType: Int
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (actionType) {
            3 -> return Extensions.onEditTextTouch(target as EditText, view, event)
        }
        // Cases without their own return leave the event unconsumed.
        return false
    }

}
