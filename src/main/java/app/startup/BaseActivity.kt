/*
 * Gives every activity built on it a view-model factory backed by the application's component.
 */
package app.startup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.di.AppComponent
import app.di.ViewModelFactory
import com.dorlania.ai.image.generator.art.generator.MApp

/**
 * Base of the main activity: its view models come from the application component.
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * Each read creates a new factory, but every factory wraps the same component from the
     * application.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory((application as MApp).generatedComponent() as AppComponent)
}
