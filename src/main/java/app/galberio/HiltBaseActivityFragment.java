/*
 * Sets up a Hilt context wrapper for the fragment and fills GalbeRioFragment's preferences,
 * internet view model and database from the application's component. Either onAttach overload
 * first builds the wrapper, then injects. getContext and requireContext hand out that wrapper, so
 * injection reaches the application through it. onGetLayoutInflater clones the inflater so
 * inflated views also get a wrapped context.
 */
package app.galberio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.AppComponent;

import com.dorlania.ai.image.generator.art.generator.MApp;
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase;
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.GalbeRioFragment;
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences;
import com.dorlania.ai.image.generator.art.generator.vm.InternetViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;


/**
 * Same context wrapping and one-time injection as HiltBaseFragment, targeting GalbeRioFragment
 * with separately named fields.
 */
public abstract class HiltBaseActivityFragment extends SwapBottomSheetFragment {

    /**
     * Created on first need and cached; never cleared in this class, so it keeps the first
     * attach's context.
     */
    public ContextWrapper galbeRioContext;

    /**
     * Read once together with the wrapper; when true, getContext keeps returning the cached
     * wrapper even after the base context is gone.
     */
    public boolean galbeRioGetContextFixDisabled;

    /**
     * Set before the lookups run, so a failing lookup is not retried on a later attach.
     */
    public boolean galbeRioInjected = false;

    /**
     * Called after super.onAttach in both overloads, so the base context is available when the
     * wrapper is first built.
     */
    public final void initializeGalbeRioContext() {
        if (this.galbeRioContext == null) {
            Context context = super.getContext();
            this.galbeRioContext = FragmentComponentManager.createContextWrapper(context, this);
            this.galbeRioGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null when detached unless the fix is disabled, in which case an already built
        // wrapper is still returned.
        if (super.getContext() == null && !this.galbeRioGetContextFixDisabled) {
            return null;
        }
        initializeGalbeRioContext();
        return this.galbeRioContext;
    }

    @Override
    public final void inject() {
        // Both onAttach overloads call this; the flag keeps injection to one run per instance.
        if (this.galbeRioInjected) {
            return;
        }
        this.galbeRioInjected = true;
        // This object must be a GalbeRioFragment or the cast throws.
        GalbeRioFragment galbeRioFragment = (GalbeRioFragment) this;
        // requireContext goes through the overridden getContext, and its application context must
        // be MApp.
        AppComponent appComponent = (AppComponent) ((MApp) requireContext().getApplicationContext()).generatedComponent();
        Object preferences = appComponent.getPreferencesProvider().get();
        galbeRioFragment.preferences = (MyPreferences) preferences;
        Object internetViewModel = appComponent.getInternetViewModelProvider().get();
        galbeRioFragment.internetViewModel = (InternetViewModel) internetViewModel;
        Object appDatabase = appComponent.getAppDatabaseProvider().get();
        galbeRioFragment.appDatabase = (AppDatabase) appDatabase;
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeGalbeRioContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.galbeRioContext;
        boolean z = false;
        // A first attach always passes; a later one must resolve to the same activity, or the
        // state check fails.
        if (contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity) {
            z = true;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeGalbeRioContext();
        inject();
    }
}
