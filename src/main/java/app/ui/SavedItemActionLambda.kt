package app.ui

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.navigation.NavControllerHelper
import app.saved.callbacks.SavedFragmentBindingLambda
import app.saved.callbacks.SavedListFragment
import com.dorlania.ai.image.generator.art.generator.R.ViewIds
import com.dorlania.ai.image.generator.art.generator.databases.models.GeneratedImageModel
import com.dorlania.ai.image.generator.art.generator.utils.Extensions
import com.google.firebase.messaging.o_2

// Mode 0 opens the saved item's details, any other mode asks to delete it.
class SavedItemActionLambda(
    private val holder: SavedArtsAdapter,
    private val item: GeneratedImageModel,
    private val mode: Int,
) : () -> Unit {
  override fun invoke(): Unit = when (mode) {
    0 -> {
      // Assumes the click target is a SavedListFragment; any other target throws
      // ClassCastException.
      val owner = holder.onItemClick.target as SavedListFragment
      val bundle = Bundle().apply {
        putParcelable("generate_data", item)
        putString("isFrom", "Art")
      }
      // Navigates only while the saved list is the current destination, so a quick second tap
      // after navigating is ignored.
      if (NavControllerHelper.findNavController(owner).currentDestination?.id == ViewIds.savedFragment) {
        NavControllerHelper.findNavController(owner).navigate(
            ViewIds.savedDetailFragment,
            bundle,
            null
        )
        Unit
      } else Unit
    }
    else -> {
      // With a null pid no dialog appears.
      item.pid?.toInt()?.let { pid ->
        val owner = holder.onItemClick.target as SavedListFragment
        val v = o_2.B(owner.layoutInflater)
        // The shared loading dialog gets a freshly inflated view on every delete request.
        owner.loadingDialog.setContentView(v.b as ConstraintLayout)
        owner.loadingDialog.show()
        // The second button's handler receives the pid captured above.
        with(Extensions) {
          (v.d as TextView).setOnOneClickListener { SavedFragmentBindingLambda(owner, 4)() }
          (v.f as TextView).setOnOneClickListener { FaqClickHandler(owner, pid, 1)() }
        }
      }
      Unit
    }
  }
}
