package app.saved.callbacks

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.ListScreenBinding
import app.ui.SavedArtsAdapter
import app.util.misc.AdItemBinding
import com.dorlania.ai.image.generator.art.generator.R
import ads.WrappedTarget
import dialogs.StyledBottomSheetDialog
import views.ViewLookup

/**
 * Callbacks of the saved list, picked by [caseIndex]: adapter, binding, bottom sheet dialog,
 * marking the native ad as loaded, or dismissing the loading dialog.
 */
class SavedFragmentBindingLambda(val fragment: SavedListFragment, val caseIndex: Int) : Function0<Any> {
    /**
     * Return types differ by index: adapter (0), binding (1), dialog (2), and Unit for 3 and every
     * higher index.
     */
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                return SavedArtsAdapter(WrappedTarget(fragment))
            }
            1 -> {
                // Inflated without a parent and not attached; the root must be a ConstraintLayout
                // for the cast when the binding is built.
                val inflate = fragment.layoutInflater.inflate(R.layout.fragment_art_saved, null as ViewGroup?, false)
                // The native ad container is bound as its own AdItemBinding before the remaining
                // views are checked.
                val findViewById = ViewLookup.findChildViewById(R.id.native_container, inflate)
                if (findViewById != null) {
                    val bind = AdItemBinding.bind(findViewById)
                    // A missing placeholder or recycler view throws a NullPointerException that
                    // names the resource ID.
                    val findViewById2 = ViewLookup.findChildViewById(R.id.nothingFoundPlaceHolder, inflate) as TextView?
                    if (findViewById2 != null) {
                        val findViewById3 = ViewLookup.findChildViewById(R.id.recyclerview, inflate) as RecyclerView?
                        if (findViewById3 != null) {
                            return ListScreenBinding(inflate as ConstraintLayout, bind, findViewById2, findViewById3)
                        }
                        val missingId = inflate.getResources().getResourceName(R.id.recyclerview)
                        throw NullPointerException("Missing required view with ID: ".concat(missingId))
                    }
                    val missingId2 = inflate.getResources().getResourceName(R.id.nothingFoundPlaceHolder)
                    throw NullPointerException("Missing required view with ID: ".concat(missingId2))
                }
                val missingId3 = inflate.getResources().getResourceName(R.id.native_container)
                throw NullPointerException("Missing required view with ID: ".concat(missingId3))
            }
            2 -> {
                return StyledBottomSheetDialog(
                    fragment.requireContext(),
                    R.style.BottomSheetDialog
                )
            }
            // Case 3 only sets the native-ad flag on the fragment.
            3 -> {
                fragment.nativeAdLoaded = true
                return Unit
            }
            else -> {
                // Every index from 4 upward dismisses the loading dialog.
                fragment.getLoadingDialog().dismiss()
                return Unit
            }
        }
    }
}
