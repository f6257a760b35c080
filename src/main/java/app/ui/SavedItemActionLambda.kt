/*
 * Acts on one saved generated image as a no-argument function. Both modes cast the adapter's
 * onItemClick target to SavedListFragment. Opening the item passes it as a parcel in a bundle to
 * the detail destination. Deleting shows a confirmation layout inside the fragment's loadingDialog
 * and connects its two buttons to further actions.
 */
package app.ui

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import app.saved.callbacks.SavedFragmentBindingLambda
import app.saved.callbacks.SavedListFragment
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.databases.models.GeneratedImageModel
import com.dorlania.ai.image.generator.art.generator.databinding.DialogDeleteBinding
import com.dorlania.ai.image.generator.art.generator.utils.Extensions

// Mode 0 opens the saved item's details, any other mode asks to delete it.
class SavedItemActionLambda(
    private val holder: SavedArtsAdapter,
    private val item: GeneratedImageModel,
    private val mode: Int,
) : () -> Unit {
  override fun invoke(): Unit = when (mode) {
    0 -> {
      val owner = holder.onItemClick.target as SavedListFragment
      val bundle = Bundle().apply {
        putParcelable("generate_data", item)
        putString("isFrom", "Art")
      }
      // Navigation happens only from savedFragment, so a repeated tap after leaving that
      // destination does nothing.
      if (NavHostFragment.findNavController(owner).currentDestination?.id == R.id.savedFragment) {
        NavHostFragment.findNavController(owner).navigate(
            R.id.savedDetailFragment,
            bundle,
            null
        )
        Unit
      } else Unit
    }
    else -> {
      // If pid is null, no dialog is shown.
      item.pid?.toInt()?.let { pid ->
        val owner = holder.onItemClick.target as SavedListFragment
        val v = DialogDeleteBinding.inflate(owner.layoutInflater)
        // The fragment's existing loadingDialog is reused to host the delete confirmation.
        owner.loadingDialog.setContentView(v.root)
        owner.loadingDialog.show()
        with(Extensions) {
          // setOnOneClickListener is a member of Extensions, so it is reachable only inside this
          // with block.
          v.btnCancel.setOnOneClickListener { SavedFragmentBindingLambda(owner, 4)() }
          v.btnDelete.setOnOneClickListener { FaqClickHandler(owner, pid, 1)() }
        }
      }
      Unit
    }
  }
}
