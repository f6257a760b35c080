/*
 * Shows the saved face-swap results as a list fed live from the SwapResponse table, and opens a
 * tapped result in the saved detail screen. The binding and adapter are built once, lazily, and
 * reused. appDatabase must be set before onViewCreated, where the collection starts.
 */
package app.saved.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.layout.binding.SavedGalbeRioBinding
import app.ui.SwapResultAdapter
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse
import kotlinx.coroutines.launch

class SavedGalbeRioFragment : SettingsDismissHandler() {

    lateinit var appDatabase: AppDatabase

    private val bindingLazy by lazy {
        SavedGalbeRioBinding.inflate(layoutInflater)
    }

    private val adapterLazy by lazy {
        // A tap opens the swap in the saved detail, as a tap on a saved image does.
        SwapResultAdapter(onClick = { model: SwapResponse ->
            if (findNavController().currentDestination?.id == R.id.savedFragment) {
                findNavController().navigate(R.id.savedDetailFragment, bundleOf("generate_data1" to model, "isFrom" to "FaceSwap"))
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return bindingLazy.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindingLazy.run {
            recyclerView.adapter = adapterLazy
            // Keep the list in sync with the SwapResponse table
            viewLifecycleOwner.lifecycleScope.launch {
                // Because it is scoped to the view lifecycle, collection stops when the view is
                // destroyed, and each emission replaces the whole list.
                appDatabase.swapResponseDao().getAll().collect { list ->
                    adapterLazy.submitList(list)
                }
            }
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // The screen view is logged only when the fragment becomes visible, not when it is hidden.
        if (menuVisible) logScreenView("saved_face_swap_fragment")
    }
}
