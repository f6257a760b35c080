/*
 * Connects the settings fragment to the application's dependency graph. On attach it builds one
 * component context and fills the fragment's preferences and internet view model from the
 * application component. Both onAttach overloads go through ensureInjected and then injectMembers,
 * and the inject flag stops a second pass. getContext and onGetLayoutInflater hand out contexts
 * that wrap this fragment. The class must be the base of SettingsFragment, because injection casts
 * this to it.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.callbacks.BottomSheetFragment;
import com.dorlania.ai.image.generator.art.generator.MApp;
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SettingsFragment;
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences;
import com.dorlania.ai.image.generator.art.generator.vm.InternetViewModel;
import app.di.AppComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class SettingsFragmentHiltBase extends BottomSheetFragment {
    /**
     * Created lazily by ensureInjected and never cleared, so it keeps the first host activity for
     * the fragment's lifetime.
     */
    public ContextWrapper componentContext;
    /**
     * Read together with componentContext; it stays false until then, so getContext returns null
     * before attach.
     */
    public boolean disableGetContextFix;
    /**
     * Set before the fields are filled, so the providers are queried at most once per instance.
     */
    public boolean inject = false;

    public final void ensureInjected() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectMembers() {
        if (!this.inject) {
            this.inject = true;
            SettingsFragment settingsFragment = (SettingsFragment) this;
            // requireContext reaches the overridden getContext, which is non-null because
            // ensureInjected ran first. The application context must be MApp or the cast throws.
            AppComponent component = (AppComponent) ((MApp) requireContext().getApplicationContext()).generatedComponent();
            settingsFragment.preferences = (MyPreferences) component.getPreferencesProvider().get();
            settingsFragment.internetViewModel = (InternetViewModel) component.getInternetViewModelProvider().get();
        }
    }

    // Returns the wrapped component context once the fragment is attached
    @Override
    public final Context getContext() {
        // A null base context means the fragment is not attached, and unless the fix is disabled
        // the stale wrapper is not handed out.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureInjected();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach(context) already calls the Activity overload when the host is an
        // activity, so the calls below normally find injection done.
        super.onAttach(context);
        ensureInjected();
        injectMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by the returned inflater see a context that wraps the original inflater's
        // context and this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // Fails when the instance reattaches to another activity, because componentContext still
        // refers to the first one. On first attach it is null and the check passes.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
        injectMembers();
    }
}
