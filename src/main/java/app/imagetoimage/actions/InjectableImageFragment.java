/*
 * Image-to-image fragment base that repeats the Hilt context and injection steps with its own
 * fields, for ImageToImageFragment instances. It wraps the context lazily and only once, and it
 * serves that wrapper from getContext and from the layout inflater. On either attach it builds the
 * wrapper, then injects preferences, the internet view model and the database, and creates a
 * models and styles adapter. The injected3 flag limits this to one pass.
 */
package app.imagetoimage.actions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.AppComponent;
import app.ui.ModelsStylesAdapter;


import com.dorlania.ai.image.generator.art.generator.MApp;
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase;
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment;
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences;
import com.dorlania.ai.image.generator.art.generator.vm.InternetViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class InjectableImageFragment extends BaseImageToImageFragment {
    /**
     * These fields are separate from any inherited context fields, so this class's getContext
     * answers only from them.
     */
    public ContextWrapper componentContext3;
    public boolean contextInjected2;
    public boolean injected3 = false;

    /**
     * Only the first call does any work; later calls keep the cached wrapper and flag.
     */
    public final void ensureContext2() {
        if (componentContext3 == null) {
            componentContext3 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // While this flag is true, getContext returns the wrapper even after the base context
            // is gone.
            contextInjected2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void injectMembers() {
        if (!injected3) {
            injected3 = true;
            // Throws ClassCastException unless the concrete instance is an ImageToImageFragment.
            ImageToImageFragment imageToImageFragment = (ImageToImageFragment) this;
            // requireContext resolves through the overridden getContext, and onAttach has already
            // built the wrapper.
            AppComponent appComponent = (AppComponent) ((MApp) requireContext().getApplicationContext()).generatedComponent();
            imageToImageFragment.preferences = (MyPreferences) appComponent.getPreferencesProvider().get();
            imageToImageFragment.internetViewModel = (InternetViewModel) appComponent.getInternetViewModelProvider().get();
            imageToImageFragment.setAppDatabase((AppDatabase) appComponent.getAppDatabaseProvider().get());
            // Unlike the parent, this also builds the models and styles adapter on the app's database.
            imageToImageFragment.modelsStylesAdapter = new ModelsStylesAdapter((AppDatabase) appComponent.getAppDatabaseProvider().get());
        }
    }

    @Override
    public final Context getContext() {
        // No base context and a false flag give null instead of a wrapper around nothing.
        if (super.getContext() == null && !this.contextInjected2) {
            return null;
        }
        ensureContext2();
        return this.componentContext3;
    }

    @Override
    public final void onAttach(Context context) {
        // The parent's onAttach runs first; this class then builds its own wrapper and injects.
        super.onAttach(context);
        ensureContext2();
        injectMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater into a Hilt wrapper so inflated views see the component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper imageCallback = this.componentContext3;
        boolean sameActivity = true;
        // A wrapper cached by an earlier attach must belong to the same activity; on the first
        // attach none exists, so the check passes.
        if (imageCallback != null && FragmentComponentManager.findActivity(imageCallback) != activity) {
            sameActivity = false;
        }
        // Stops with this message when the fragment is attached again to a different activity.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext2();
        injectMembers();
    }
}
