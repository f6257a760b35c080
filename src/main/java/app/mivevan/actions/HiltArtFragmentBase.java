/*
 * Gives the fragment a component-aware context and fills its dependencies when it is attached.
 * ensureContextWrapper builds the wrapper from the base context the first time either onAttach
 * overload or getContext needs it. injectMembers then pulls preferences, the internet view model,
 * the database and newly built adapters from the application's AppComponent into the
 * MiveVanFragment fields. The layout inflater is cloned onto a wrapped context, so inflated views
 * see that context too.
 */
package app.mivevan.actions;

import app.di.AppComponent;
import app.ui.MiveVanAdapter;
import app.ui.MixedItemAdapter;
import app.ui.ModelsStylesAdapter;
import app.ui.callbacks.BottomSheetFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.dorlania.ai.image.generator.art.generator.MApp;
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase;
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment;
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences;
import com.dorlania.ai.image.generator.art.generator.vm.InternetViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base for MiveVanFragment. It wraps the context once and injects the fragment's members once
 * per instance.
 */
public abstract class HiltArtFragmentBase extends BottomSheetFragment {
    public ContextWrapper contextWrapper;
    public boolean glideReady;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null only while the base context is null and glideReady is false. When
        // glideReady is true, a wrapper built earlier is still returned after the base context
        // becomes null.
        if (super.getContext() == null && !glideReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            // glideReady is read once, together with the first wrapper, and is never recomputed.
            glideReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectMembers();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextCallback = this.contextWrapper;
        // Throws IllegalStateException if a wrapper already exists for a different activity.
        Preconditions.checkState(contextCallback == null || FragmentComponentManager.findActivity(contextCallback) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectMembers();
    }

    public final void injectMembers() {
        if (!this.injected) {
            // The flag is set before the lookups, so both onAttach overloads can call this and
            // injection still runs only once. If a lookup throws, injection is not retried.
            this.injected = true;
            // The cast assumes this is an MiveVanFragment. Any other subclass fails here.
            MiveVanFragment fragment = (MiveVanFragment) this;
            // requireContext throws when the fragment is unattached; here it is reached from
            // onAttach, after the base class has attached.
            AppComponent appComponent = (AppComponent) ((MApp) requireContext().getApplicationContext()).generatedComponent();
            fragment.preferences = (MyPreferences) appComponent.getPreferencesProvider().get();
            fragment.internetViewModel = (InternetViewModel) appComponent.getInternetViewModelProvider().get();
            // The MiveVanAdapter gets its own ModelsStylesAdapter, a different object from the
            // modelStyleAdapter set on the next line.
            fragment.adapter = new MiveVanAdapter(requireActivity(), new ModelsStylesAdapter((AppDatabase) appComponent.getAppDatabaseProvider().get()), (AppDatabase) appComponent.getAppDatabaseProvider().get());
            fragment.modelStyleAdapter = new ModelsStylesAdapter((AppDatabase) appComponent.getAppDatabaseProvider().get());
            fragment.miveVanHistoryPromptAdapter = new MixedItemAdapter();
            fragment.appDatabase = (AppDatabase) appComponent.getAppDatabaseProvider().get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
