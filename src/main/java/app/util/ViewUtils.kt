package app.util

import android.view.View
import android.view.ViewGroup

/**
 * The program's view lookup (as androidx.viewbinding.ViewBindings.findChildViewById, id first); the
 * library internals merged with it stand in ViewUtils.library.kt.
 */
object ViewUtils {
    /** Looks up [id] in each direct child of [view], in order. */
    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? {
        if (view !is ViewGroup) return null
        val childCount = view.childCount
        for (index in 0 until childCount) {
            val found = view.getChildAt(index).findViewById<View>(id)
            if (found != null) return found
        }
        return null
    }

    /** The same lookup, under the name most generated bindings call. */
    @JvmStatic
    fun findViewByIdRecursive(id: Int, view: View): View? = findChildViewById(id, view)
}
