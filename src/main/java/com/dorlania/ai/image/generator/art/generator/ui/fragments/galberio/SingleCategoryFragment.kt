/*
 * Shows one category in a bottom sheet. The category comes from the "data" argument. It fetches
 * page 1 on the IO dispatcher, but only if the view model's ui state has no success and an empty
 * specific-category list, and then it observes ui state for the view lifecycle. onDestroyView
 * empties getSpecificCategory on the current state and removes the observers. SingleCategoryLambda
 * lazily supplies both the binding and the adapter, each with its own selector.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio

import app.galberio.templates.FetchSpecificCategoryJob
import app.layout.binding.SingleCategoryBinding
import app.galberio.SingleCategoryLambda
import app.galberio.SwapBottomSheetFragment
import app.ui.CategoryAdapter
import app.ui.DispatchLambda

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.viewModelScope

import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.Data
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SingleCategoryFragment : SwapBottomSheetFragment() {
    private val binding: SingleCategoryBinding by lazy {
        SingleCategoryLambda(this, 1)() as SingleCategoryBinding
    }
    val adapter: CategoryAdapter by lazy {
        SingleCategoryLambda(this, 0)() as CategoryAdapter
    }

    /**
     * A fixed page number, so this fragment only ever requests the first page.
     */
    private val page = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onDestroyView() {
        // This clears the list on the current state object. If uiState holds no value, nothing is
        // cleared.
        galbeRioViewModel?.uiState?.value?.let { categories ->
            categories.getSpecificCategory = emptyList()
        }

        galbeRioViewModel?.uiState?.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            recyclerView.adapter = adapter

            // When there is no "data" argument, this is null and the block below is skipped: no
            // fetch, no observer, no title and no screen log. Only the back button gets wired.
            val categories = arguments?.getParcelable<Data>("data")
            Log.i("check_data_from_here", "Data: ${categories}")

            categories?.let { category ->
                galbeRioViewModel?.also { swapViewModel ->
                    val categoryID = category.category_id
                    Log.i("call_on_specific_category", "Called by categoryID: $categoryID")

                    // Load the category only while its list is still empty
                    if (swapViewModel.uiState.value?.success == false &&
                        swapViewModel.uiState.value?.getSpecificCategory?.isEmpty() == true
                    ) {
                        // The job runs in viewModelScope, so it is tied to the view model's
                        // lifetime rather than this view's and can finish after the sheet closes.
                        swapViewModel.viewModelScope.launch(Dispatchers.IO) {
                            FetchSpecificCategoryJob.execute(swapViewModel, categoryID, page)
                        }
                    }
                    // items is cleared before the observer is attached, so the list is filled only
                    // by the state delivered to that observer.
                    items.clear()
                    swapViewModel.uiState.observe(
                        viewLifecycleOwner,
                        DispatchLambda(9, this, this@SingleCategoryFragment)
                    )
                }
                logScreenView("swap_category_" + category.category_name)

                titleText.run {
                    text = "${category.category_name}"
                }
            }

            btnBack.setOnOneClickListener(action = { SingleCategoryLambda(this@SingleCategoryFragment, 2)() })
        }
    }
}
