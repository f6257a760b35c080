/*
 * Supplies the saved gallery fragment's database by hand, from the application's generated
 * component, when the fragment attaches.
 */
package app.saved.callbacks

import android.content.Context
import app.di.AppComponent
import base.BaseFragment
import com.dorlania.ai.image.generator.art.generator.MApp
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase

/** The injecting base of [SavedGalbeRioFragment]: on attach it fills the database from the application component. */
open class SettingsDismissHandler : BaseFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The casts fail if the application is not MApp, or if this class is the base of anything
        // other than SavedGalbeRioFragment.
        val component = (context.applicationContext as MApp).generatedComponent() as AppComponent
        (this as SavedGalbeRioFragment).appDatabase = component.appDatabaseProvider.get() as AppDatabase
    }
}
