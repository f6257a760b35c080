/*
 * Maps each view-model class a screen asks for to a numeric case, and has DependencyProvider build
 * it from the shared AppComponent. Any class not listed throws IllegalArgumentException with the
 * class name.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.presentation.MiveVanViewModel
import com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.presentation.AvatarViewModel
import com.dorlania.ai.image.generator.art.generator.retrofit.crypto_appi.presentation.CryptoViewModel
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.presentation.GalbeRioViewModel
import com.dorlania.ai.image.generator.art.generator.retrofit.image_to_image_api.presentation.ImageToImageViewModel
import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.presentation.LamaApiViewModel
import com.dorlania.ai.image.generator.art.generator.vm.EthereumFlowViewModel
import com.dorlania.ai.image.generator.art.generator.vm.EthereumViewModel

/**
 * The default view-model factory of the app's activity and fragments: each view model is built by
 * DependencyProvider's view-model branch (mode 1), with the component's shared bindings.
 */
class ViewModelFactory(private val component: AppComponent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The index is the only thing telling DependencyProvider which model to build. Renumbering
        // an entry changes what that class receives.
        val index = when (modelClass) {
            MiveVanViewModel::class.java -> 0
            AvatarViewModel::class.java -> 1
            CryptoViewModel::class.java -> 2
            EthereumFlowViewModel::class.java -> 3
            EthereumViewModel::class.java -> 4
            GalbeRioViewModel::class.java -> 5
            ImageToImageViewModel::class.java -> 6
            LamaApiViewModel::class.java -> 7
            else -> throw IllegalArgumentException("Unknown view model: " + modelClass.name)
        }
        // A new DependencyProvider is made on every create call. Its result is cast to T
        // unchecked, so a mismatch shows up only where the caller first uses the model.
        return DependencyProvider(component, index, 1).get() as T
    }
}
