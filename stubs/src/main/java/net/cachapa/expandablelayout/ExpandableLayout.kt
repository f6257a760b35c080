// Stand-in for cachapa's ExpandableLayout (served by JitPack only, not here): a frame layout that
// shows its content when expanded and hides it when collapsed, without the animation.
package net.cachapa.expandablelayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Ignores attrs; the library reads el_expanded and el_duration from them.
 */
class ExpandableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var isExpanded = true
        private set

    fun setExpanded(expand: Boolean) {
        isExpanded = expand
        visibility = if (expand) VISIBLE else GONE
    }

    fun expand() = setExpanded(true)

    fun collapse() = setExpanded(false)

    fun toggle() = setExpanded(!isExpanded)
}
