/*
 * Gives a bottom-sheet fragment a Hilt component context and injects a SwapBottomSheetFragment's
 * preferences, internet view model and database from the application's component. Attach builds
 * the cached context wrapper first and then injects once. getContext returns that wrapper, and the
 * layout inflater is cloned onto a wrapper so views inflated by this fragment see the same
 * component lookup.
 */
package app.galberio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.AppComponent;
import app.ui.callbacks.BottomSheetFragment;

import com.dorlania.ai.image.generator.art.generator.MApp;
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase;
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences;
import com.dorlania.ai.image.generator.art.generator.vm.InternetViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;


public abstract class HiltBaseFragment extends BottomSheetFragment {

    /**
     * Built lazily and cached for the instance's lifetime; getContext and requireContext return it
     * instead of the raw base context.
     */
    public ContextWrapper componentContext;

    /**
     * Captured together with the wrapper; true keeps getContext returning the wrapper after detach
     * instead of null.
     */
    public boolean disableGetContextFix;

    /**
     * Guards inject so the two onAttach overloads do not inject twice; it is marked before the
     * lookups run.
     */
    public boolean injected = false;

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Non-final, so a subclass may replace it with its own target type; this version fills
     * SwapBottomSheetFragment fields.
     */
    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The cast assumes this object is a SwapBottomSheetFragment; anything else throws
        // ClassCastException.
        SwapBottomSheetFragment swapBottomSheetFragment = (SwapBottomSheetFragment) this;
        // Gets the component from the application, reached through the wrapped context; the
        // application must be MApp.
        AppComponent appComponent = (AppComponent) ((MApp) requireContext().getApplicationContext()).generatedComponent();
        Object preferences = appComponent.getPreferencesProvider().get();
        swapBottomSheetFragment.preferences = (MyPreferences) preferences;
        Object internetViewModel = appComponent.getInternetViewModelProvider().get();
        swapBottomSheetFragment.internetViewModel = (InternetViewModel) internetViewModel;
        Object appDatabase = appComponent.getAppDatabaseProvider().get();
        swapBottomSheetFragment.appDatabase = (AppDatabase) appDatabase;
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // After detach the base context is null and this returns null, unless the fix flag was
        // disabled at setup.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone uses a wrapper built around the inflater, tying inflated views to this
        // fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean z = false;
        // A re-attach to a different activity than the cached wrapper resolves to fails the state
        // check; the first attach has no wrapper and passes.
        if (contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity) {
            z = true;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
