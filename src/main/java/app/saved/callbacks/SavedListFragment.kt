/*
 * Lists saved images. The adapter, binding and loading dialog come lazily from
 * SavedFragmentBindingLambda indexes 0, 1 and 2, and the binding's root becomes the view. The Room
 * flow is collected into the list while the view lives.
 */
package app.saved.callbacks

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.layout.binding.ListScreenBinding
import app.ui.SavedArtsAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase
import kotlinx.coroutines.launch

class SavedListFragment : AdvanceSettingsClickHandler() {

    /**
     * Read by LoadSavedImages and DeleteSavedImage, so it must be assigned before onViewCreated
     * starts collection or any delete runs.
     */
    internal lateinit var database: AppDatabase

    /**
     * Checked by ListCollector; a true value makes it leave the ad container untouched.
     */
    var nativeAdLoaded = false

    internal val adapter: SavedArtsAdapter by lazy { SavedFragmentBindingLambda(this, 0)() as SavedArtsAdapter }

    internal val binding : ListScreenBinding by lazy { SavedFragmentBindingLambda(this, 1)() as ListScreenBinding }
    val loadingDialog: BottomSheetDialog by lazy { SavedFragmentBindingLambda(this, 2)() as BottomSheetDialog }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.i("collect_data_from_db", "onViewCreated: ")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        binding.recyclerView.adapter = adapter
        // Tied to the view lifecycle, so collection is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LoadSavedImages(this@SavedListFragment, binding).invoke(this)
        }


    }

    /** Deletes the saved image with this Room id (pid). */
    suspend fun deleteSavedImage(imageId: Int) = DeleteSavedImage(this, imageId)()

    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        if (visible)
            logScreenView("save_art_fragment")
    }


    override fun onDestroyView() {
        // A showing loading dialog is dismissed before the view is torn down.
        if (loadingDialog.isShowing) loadingDialog.dismiss()

        super.onDestroyView()

    }
}
