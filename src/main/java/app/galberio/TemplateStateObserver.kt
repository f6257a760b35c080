/*
 * Reacts to each categories state by toggling the progress bar, then either toasting an error or
 * refilling the adapter's list in place with placeholder rows inserted. Only a state that is not
 * loading, has no error and is successful touches the list, and the adapter is notified once at
 * the end.
 */
package app.galberio

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.billing.BillingManager
import app.ui.DispatchRunnable
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.Data
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.GalbeRioFragment
import face.swap.model.TempDataState

/**
 * The face-swap screen's observer of the categories state: the spinner while they load, the error,
 * else the list with its upload card and, without premium, its ad slots.
 */
class TemplateStateObserver(private val fragment: GalbeRioFragment) : Observer<TempDataState> {
    override fun onChanged(value: TempDataState) {
        val binding = fragment.binding
        binding.progressBar.visibility = if (value.isLoading) View.VISIBLE else View.GONE
        if (value.isLoading) return
        // An empty error string means no error.
        if (value.error != "") {
            Toast.makeText(fragment.context, value.error, Toast.LENGTH_SHORT).show()
            return
        }
        if (!value.success) return
        val items = fragment.adapter.items
        items.clear()
        items.addAll(value.getTempData)
        // Rows of the adapter as its getItemViewType reads them: the upload card at position 1
        // without premium (0 with it), and an empty category at each ad position.
        val free = !BillingManager.isPremium && BillingManager.premiumStatus.value == false
        // Example: a free user with 10 categories gets the upload card at index 1, giving 11 rows.
        // If the list is empty, minOf keeps the index at 0.
        items.add(if (free) minOf(1, items.size) else 0, Data(0, null, emptyList()))
        if (free) {
            // Positions are checked in ascending order against the growing list, so each insert
            // shifts the later ones. With 11 rows, 6 is filled (12 rows), then 11 is filled (13
            // rows), and 16 onward are skipped.
            for (position in intArrayOf(6, 11, 16, 21, 26, 31)) {
                if (position <= items.size) items.add(position, Data(0, null, emptyList()))
            }
        }
        // A full refresh, because the whole list was replaced.
        fragment.adapter.notifyDataSetChanged()
        // The list goes back to where it was scrolled before a pause.
        binding.recyclerView.post(DispatchRunnable(fragment, 7))
    }
}
