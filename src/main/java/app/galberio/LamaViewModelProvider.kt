/*
 * Supplies, on each call, one of two objects chosen by a fixed case index: index 0 builds a new
 * bottom sheet dialog on the fragment's context, themed with R.style.BottomSheetDialog, and any
 * other index fetches LamaApiViewModel from the fragment's ViewModelStore.
 */
package app.galberio

import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.presentation.LamaApiViewModel

class LamaViewModelProvider(
    private val owner: SwapBottomSheetFragment,
    private val caseIndex: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> {
                BottomSheetDialog(owner.requireContext(), R.style.BottomSheetDialog)
            }
            else -> {
                val provider = ViewModelProvider(
                    owner.viewModelStore, owner.defaultViewModelProviderFactory,
                    owner.defaultViewModelCreationExtras
                )
                val modelClass = LamaApiViewModel::class
                val canonicalName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key repeats ViewModelProvider's default-key format, so this instance is
                // shared with plain default lookups of the same class on this owner.
                provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName,
                    modelClass.java
                )
            }
        }
    }
}
