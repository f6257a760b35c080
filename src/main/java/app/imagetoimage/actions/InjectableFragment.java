/*
 * Bottom sheet base that gives a fragment a Hilt component context and fills in its dependencies
 * on attach. ensureContext builds the wrapper lazily, once. getContext and onGetLayoutInflater
 * hand out that wrapper, and both onAttach overloads build it and then inject. The injected flag
 * keeps injection to a single pass when both overloads run for one attach.
 */
package app.imagetoimage.actions;

import app.ui.callbacks.BottomSheetFragment;

import app.di.AppComponent;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;


import com.dorlania.ai.image.generator.art.generator.MApp;
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase;
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences;
import com.dorlania.ai.image.generator.art.generator.vm.InternetViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class InjectableFragment extends BottomSheetFragment {
    public ContextWrapper componentContext;
    /**
     * Set from FragmentGetContextFix when the wrapper is made; while it is true, getContext keeps
     * returning the wrapper after the base context is gone.
     */
    public boolean contextInjected;
    public boolean injected = false;

    /**
     * Runs its body only while componentContext is null, so the wrapper and the flag are computed
     * once and then kept.
     */
    public final void ensureContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void injectMembers() {
        // Guarded so repeated attach callbacks do not fetch and assign the dependencies again.
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless the concrete fragment is a
            // BaseImageToImageFragment.
            BaseImageToImageFragment baseImageToImageFragment = (BaseImageToImageFragment) this;
            // requireContext goes through the overridden getContext; onAttach builds the wrapper
            // before calling this.
            AppComponent appComponent = (AppComponent) ((MApp) requireContext().getApplicationContext()).generatedComponent();
            baseImageToImageFragment.preferences = (MyPreferences) appComponent.getPreferencesProvider().get();
            baseImageToImageFragment.internetViewModel = (InternetViewModel) appComponent.getInternetViewModelProvider().get();
            baseImageToImageFragment.setAppDatabase((AppDatabase) appComponent.getAppDatabaseProvider().get());
        }
    }

    @Override
    public Context getContext() {
        // Without a base context and with the flag false, this returns null rather than building a
        // wrapper around nothing.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        ensureContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectMembers();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater onto a Hilt wrapper so views inflated from it see the component
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper imageCallback = this.componentContext;
        boolean sameActivity = true;
        // A wrapper cached by an earlier attach must belong to the same activity; on the first
        // attach there is none, so the check passes.
        if (imageCallback != null && FragmentComponentManager.findActivity(imageCallback) != activity) {
            sameActivity = false;
        }
        // Fails with this message when the fragment is attached again to a different activity.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectMembers();
    }
}
