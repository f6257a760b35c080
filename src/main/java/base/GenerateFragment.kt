/*
 * Base for screens that use BottomSheetFragment's dialogs. On attach it fills the inherited
 * preferences and connectivity view model from the application component, and the same component
 * builds its view models.
 */
package base

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.di.AppComponent
import app.di.ViewModelFactory
import app.ui.callbacks.BottomSheetFragment
import com.dorlania.ai.image.generator.art.generator.MApp
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import com.dorlania.ai.image.generator.art.generator.vm.InternetViewModel

/**
 * Base of the screens that use BottomSheetFragment's dialogs and have no injecting base of their
 * own: on attach it fills the preferences and the connectivity view model from the application
 * component, and its view models come from that component.
 */
open class GenerateFragment : BottomSheetFragment() {
    /**
     * The component is looked up through the application on every access, so it is usable only
     * while the fragment is attached.
     */
    private val component: AppComponent
        get() = (requireContext().applicationContext as MApp).generatedComponent() as AppComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Filled right after super.onAttach, so both fields are set before onCreate and before any
        // view exists.
        preferences = component.preferencesProvider.get() as MyPreferences
        internetViewModel = component.internetViewModelProvider.get() as InternetViewModel
    }

    /**
     * Every view model taken through the default factory is built by ViewModelFactory from the
     * same component.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(component)
}
