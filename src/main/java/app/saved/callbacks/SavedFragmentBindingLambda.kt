/*
 * Bundles five callbacks of the saved-list fragment into one Function0 whose branch is fixed by
 * the index given at construction. Branches 0 to 2 create and return an object (adapter, view
 * binding, dialog), while 3 and the fallback change fragment state and return Unit, so callers
 * must cast the Any result to the type their branch produces. The binding branch inflates the list
 * layout and fails fast with a NullPointerException naming the first required child it cannot
 * find.
 */
package app.saved.callbacks

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.ListScreenBinding
import app.ui.SavedArtsAdapter
import app.util.misc.AdItemBinding
import com.dorlania.ai.image.generator.art.generator.R
import ads.WrappedTarget
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.viewbinding.ViewBindings

/**
 * Callbacks of the saved list, picked by [caseIndex]: adapter, binding, bottom sheet dialog,
 * marking the native ad as loaded, or dismissing the loading dialog.
 */
class SavedFragmentBindingLambda(val fragment: SavedListFragment, val caseIndex: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                // The adapter receives the fragment wrapped in WrappedTarget rather than the
                // fragment itself.
                return SavedArtsAdapter(WrappedTarget(fragment))
            }
            1 -> {
                val inflate = fragment.layoutInflater.inflate(R.layout.fragment_art_saved, null as ViewGroup?, false)
                val findViewById = ViewBindings.findChildViewById<View>(inflate, R.id.native_container)
                if (findViewById != null) {
                    // The native ad container is bound to its own nested binding before the
                    // remaining children are checked.
                    val bind = AdItemBinding.bind(findViewById)
                    val findViewById2 = ViewBindings.findChildViewById<View>(inflate, R.id.nothingFoundPlaceHolder) as TextView?
                    if (findViewById2 != null) {
                        val findViewById3 = ViewBindings.findChildViewById<View>(inflate, R.id.recyclerview) as RecyclerView?
                        if (findViewById3 != null) {
                            return ListScreenBinding(inflate as ConstraintLayout, bind, findViewById2, findViewById3)
                        }
                        // getResourceName gives the full resource name, so the message reads like
                        // "Missing required view with ID: <package>:id/recyclerview".
                        val missingId = inflate.getResources().getResourceName(R.id.recyclerview)
                        throw NullPointerException("Missing required view with ID: " + (missingId))
                    }
                    val missingId2 = inflate.getResources().getResourceName(R.id.nothingFoundPlaceHolder)
                    throw NullPointerException("Missing required view with ID: " + (missingId2))
                }
                val missingId3 = inflate.getResources().getResourceName(R.id.native_container)
                throw NullPointerException("Missing required view with ID: " + (missingId3))
            }
            2 -> {
                return BottomSheetDialog(
                    fragment.requireContext(),
                    R.style.BottomSheetDialog
                )
            }
            3 -> {
                fragment.nativeAdLoaded = true
                return Unit
            }
            else -> {
                // Every index from 4 upward, and any negative one, reaches this dismissal.
                fragment.loadingDialog.dismiss()
                return Unit
            }
        }
    }
}
