/*
 * Supplies the ViewModel store or the creation extras from the owner held in the Lazy, chosen by
 * mode.
 */
package app.ui.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelStoreProvider(val lifecycle: Lazy<Any?>, val mode: Int) : Function0<Any?> {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                // Reading the value creates the owner on first use. The cast throws if the value
                // is not a ViewModelStoreOwner.
                val viewModelStoreOwner = lifecycle.value as ViewModelStoreOwner
                return viewModelStoreOwner.viewModelStore
            }
            else -> {
                val viewModelStoreOwner = lifecycle.value as ViewModelStoreOwner
                // Owners without a default factory get CreationExtras.Empty.
                val creationExtras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory)
                    viewModelStoreOwner.defaultViewModelCreationExtras
                else
                    CreationExtras.Empty
                return creationExtras
            }
        }
    }
}
