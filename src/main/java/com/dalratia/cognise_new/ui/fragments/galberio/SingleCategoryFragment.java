/*
 * Shows the faces of one category passed in the "data" argument. It binds a CategoryAdapter to the
 * recycler view and, when the shared view model's facesState is idle with an empty list, launches
 * CategoryLoader for that category with initialPage and 50. Results come through facesLiveData
 * into a CategoryUpdater. On view destruction it sets the current state's items to
 * EmptyState.value and removes its facesLiveData observers.
 */
package com.dalratia.cognise_new.ui.fragments.galberio;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.bumptech.glide.c_2;
import com.dalratia.cognise_new.retrofit.face_swap_api.domain.model.Data;
import com.dalratia.cognise_new.retrofit.face_swap_api.presentation.GalbeRioViewModel;

import adapters.CategoryAdapter;

import bindings.CategoryBinding;

import checks.Preconditions;

import collections.EmptyState;

import dispatchers.CoroutineDispatchers;

import java.util.ArrayList;

import kotlinutil.Coroutines;

import lang.Lazy;

import listeners.ObserverAdapter;

import loaders.CategoryLoader;

import state.FacesState;

import swap.BaseFragment;
import swap.CategoryAction;

import updaters.CategoryUpdater;

import views.ViewExtensions;

public final class SingleCategoryFragment extends BaseFragment {

    /**
     * Both the binding and the adapter are created by CategoryAction on first use. The action
     * index picks which one: 1 for the binding, 0 for the adapter.
     */
    public final Lazy binding = Coroutines.lazy(new CategoryAction(this, 1));
    public final Lazy adapter;

    /**
     * Cleared on each onViewCreated before observing starts again.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        ConstraintLayout root = ((CategoryBinding) binding.getValue()).root;
        Preconditions.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onDestroyView() {
        LiveData liveData;
        GalbeRioViewModel galbeRioViewModel = viewModel;
        FacesState facesState = null;
        // The view model, its facesState and that state's value may each be null. The items are
        // reset only when all three exist.
        if (galbeRioViewModel != null && (liveData = galbeRioViewModel.facesState) != null) {
            facesState = (FacesState) liveData.getValue();
        }
        if (facesState != null) {
            facesState.items = EmptyState.value;
        }

        GalbeRioViewModel model = viewModel;
        if (model != null) {
            LiveData faces = model.facesLiveData;
            if (faces != null) {
                // Observers are removed with this view's lifecycle owner before super runs.
                faces.removeObservers(getViewLifecycleOwner());
            }
        }
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        CategoryBinding binding = (CategoryBinding) this.binding.getValue();
        binding.recyclerView.setAdapter((CategoryAdapter) adapter.getValue());

        Bundle bundle = getArguments();
        // With no arguments or no "data" entry this is null. Loading, the event and the title are
        // then skipped, but the back button is still wired.
        Data dataItem = bundle != null ? (Data) bundle.getParcelable("data") : null;

        Log.i("check_data_from_here", "Data: " + dataItem);

        if (dataItem != null) {
            GalbeRioViewModel vm = viewModel;
            if (vm != null) {
                int categoryId = dataItem.getCategory_id();
                int currentPage = initialPage;
                Log.i("call_on_specific_category", "Called by categoryID: " + categoryId);

                LiveData facesState = vm.facesState;
                FacesState st = (FacesState) facesState.getValue();
                // A fetch needs a non-null state that is not loading, with a non-null, empty items
                // list. For example, loading false with an empty list launches the loader, while a
                // non-empty list reuses what is there.
                boolean shouldFetch = st != null && !st.loading;
                if (shouldFetch) {
                    FacesState st2 = (FacesState) facesState.getValue();
                    // Fetch only when the loaded list exists and is still empty
                    boolean empty = st2 != null && st2.items != null && st2.items.isEmpty();
                    if (empty) {
                        // CategoryLoader runs on the IO dispatcher in the scope returned by c_2.s
                        // for the view model.
                        Coroutines.launch(
                                c_2.s(vm),
                                CoroutineDispatchers.IO,
                                new CategoryLoader(vm, categoryId, currentPage, 50, null),
                                2
                        );
                    }
                }

                items.clear();

                LiveData faces = vm.facesLiveData;
                LifecycleOwner owner = getViewLifecycleOwner();
                CategoryUpdater updater = new CategoryUpdater(8, binding, this);
                // CategoryUpdater gets the binding and this fragment, wrapped in ObserverAdapter
                // and bound to the view lifecycle.
                faces.observe(owner, new ObserverAdapter(9, updater));
            }

            logEvent("swap_category_" + dataItem.getCategory_name());
            // String.valueOf turns a null category name into the text "null".
            String name = String.valueOf(dataItem.getCategory_name());
            binding.categoryTitle.setText(name);
        }

        ImageView btnBack = binding.btnBack;
        Preconditions.checkNotNullExpressionValue(btnBack, "btnBack");
        ViewExtensions.onClick(btnBack, new CategoryAction(this, 2));
    }

    public SingleCategoryFragment() {
        // The first page requested is always 1, and the adapter is set up lazily here.
        initialPage = 1;
        adapter = Coroutines.lazy(new CategoryAction(this, 0));
    }

    public final int initialPage;


    public final static int NO_CATEGORY;

    static {
        NO_CATEGORY = 0;
    }
}
