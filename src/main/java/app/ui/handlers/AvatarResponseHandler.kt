/*
 * Handles observed avatar values, with index picking how each is read: 0 casts it to AvatarState
 * and only logs its output path and error, while any other index casts it to AvatarStylesState and
 * replaces the styles in the fragment's adapter.
 */
package app.ui.handlers

import android.util.Log
import androidx.lifecycle.Observer
import app.avatar.AvatarState
import app.avatar.AvatarStylesState
import app.ui.AvatarStyleAdapter
import com.dorlania.ai.image.generator.art.generator.ui.fragments.AvatarFragment
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class AvatarResponseHandler(private val fragment: AvatarFragment, private val index: Int) : Lambda<Any>(
    1
), Function1<Any?, Any>, Observer<Any?> {

    /**
     * Observer callbacks go through invoke, so both entry points behave the same.
     */
    override fun onChanged(value: Any?) {
        invoke(value)
    }


    override fun invoke(p1: Any?): Any {

        when(index) {
            0 -> {
                val it = p1 as AvatarState
                Log.i(fragment.fragmentTag, "initViews: ${it.avatar?.data?.output_path}\terror ${it.error}")
            }
            else -> {
                val avatarStylesState = p1 as AvatarStylesState

                Log.i(fragment.fragmentTag, "initViews: ${avatarStylesState.avatarStyles.size}")

                val styles = avatarStylesState.avatarStyles

                // An empty style list keeps the adapter's current items instead of clearing them.
                if (styles.isNotEmpty()) {

                    val adapter = fragment.adapterLazy.value as AvatarStyleAdapter

                    val items = adapter.avatarStyles

                    val list = styles.toMutableList()
                    // Replacing the contents in place keeps the adapter's own list object before
                    // the full redraw.
                    items.clear()
                    items.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            }
        }

        return Unit
    }


}
