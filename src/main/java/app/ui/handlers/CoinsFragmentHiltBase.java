package app.ui.handlers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.callbacks.BottomSheetFragment;
import checks.Preconditions;
import com.dorlania.ai.image.generator.art.generator.ui.fragments.CoinsFragment;
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences;
import com.dorlania.ai.image.generator.art.generator.vm.InternetViewModel;
import app.di.AppComponent;
import di.FragmentComponentImpl;
import managers.FragmentComponentManager;
import managers.FragmentContextWrapper;
import app.ui.CoinPlanAdapter;

/**
 * Wraps the fragment context and fills CoinsFragment's injected fields once per instance.
 * injectMembers casts this to CoinsFragment, so any other subclass fails with ClassCastException.
 */
public abstract class CoinsFragmentHiltBase extends BottomSheetFragment {
    public FragmentContextWrapper componentContext;
    public boolean disableGetContextFix;
    public boolean inject = false;

    /**
     * Builds the wrapper only on the first call. The wrapper and disableGetContextFix then keep
     * the context that was current at that moment.
     */
    public final void ensureInjected() {
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = com.bumptech.glide.d_2.s(super.getContext());
        }
    }

    @Override
    public final void injectMembers() {
        // Both onAttach overloads call this, and the flag makes every call after the first a
        // no-op.
        if (!this.inject) {
            this.inject = true;
            CoinsEntryPoint entryPoint = (CoinsEntryPoint) generatedComponent();
            CoinsFragment coinsFragment = (CoinsFragment) this;
            AppComponent component = ((FragmentComponentImpl) entryPoint).appComponent;
            coinsFragment.preferences = (MyPreferences) component.getPreferencesProvider().get();
            coinsFragment.internetViewModel = (InternetViewModel) component.getInternetViewModelProvider().get();
            // The adapter is created here, not taken from the component, and starts with
            // selectedPosition 5.
            CoinPlanAdapter coinPlanAdapter = new CoinPlanAdapter();
            coinPlanAdapter.selectedPosition = 5;
            coinsFragment.coinsAdapter = coinPlanAdapter;
        }
    }

    // Returns the wrapped component context once the fragment is attached
    @Override
    public final Context getContext() {
        // Before attach this yields null instead of wrapping a null context, unless
        // disableGetContextFix was set earlier.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureInjected();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureInjected();
        injectMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Layouts inflated for this fragment get a wrapped context rather than the plain
        // inflater's.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper componentContextWrapper = this.componentContext;
        // The wrapper keeps its first context, so attaching to a different activity fails here
        // instead of injecting from the old one.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
        injectMembers();
    }
}
