/*
 * Base fragment for image-to-image screens that exposes two view models and a lazily built
 * bottom-sheet dialog to subclasses. In onViewCreated it fetches both view models from the host
 * activity's store, so every fragment on that activity sees the same instances. Subclasses must
 * call super.onViewCreated before reading the view-model fields, and they stay null when the host
 * is not MainActivity.
 */
package app.imagetoimage.actions

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.presentation.MiveVanViewModel
import com.dorlania.ai.image.generator.art.generator.retrofit.image_to_image_api.presentation.ImageToImageViewModel
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity

open class BaseImageToImageFragment : InjectableFragment() {
    var imageToImageViewModel: ImageToImageViewModel? = null
    var miveVanViewModel: MiveVanViewModel? = null
    var appDatabase: AppDatabase? = null

    /**
     * Built on first access only; requireActivity throws if that access happens while the fragment
     * is not attached.
     */
    val progressDialogLazy: Lazy<BottomSheetDialog> =
        lazy { BottomSheetDialog(requireActivity()) }

    val progressDialog: BottomSheetDialog
        get() = progressDialogLazy.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mainActivity = activity
        // Any other host leaves imageToImageViewModel and miveVanViewModel null, so callers must
        // handle null.
        if (mainActivity != null && mainActivity is MainActivity) {
            val viewModelStore = mainActivity.viewModelStore
            val defaultFactory = mainActivity.defaultViewModelProviderFactory
            val defaultExtras = mainActivity.defaultViewModelCreationExtras

            // Provider scoped to the host activity, so these view models are shared with it
            val viewModelProvider =
                ViewModelProvider(viewModelStore, defaultFactory, defaultExtras)

            val imageToImageClass = ImageToImageViewModel::class
            val imageToImageName = imageToImageClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key is the library's default-key prefix plus the class name, so a get with this
            // key on this store returns the same cached instance rather than creating a new one.
            imageToImageViewModel = viewModelProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + imageToImageName,
                imageToImageClass.java,
            ) as ImageToImageViewModel

            val miveVanClass = MiveVanViewModel::class
            val miveVanName = miveVanClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            miveVanViewModel = viewModelProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + miveVanName,
                miveVanClass.java,
            ) as MiveVanViewModel
        }
    }
}
