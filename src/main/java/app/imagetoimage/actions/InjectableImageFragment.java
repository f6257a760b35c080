package app.imagetoimage.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.AppComponent;
import app.di.FragmentComponent;

import checks.StateChecks;

import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase;
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment;
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences;
import com.dorlania.ai.image.generator.art.generator.vm.InternetViewModel;

import hilt.ActivityFinder;
import hilt.ImageCallback;

/**
 * Does the same as InjectableFragment, but also injects the models and styles adapter.
 */
public abstract class InjectableImageFragment extends BaseImageToImageFragment {
    public ImageCallback componentContext3;
    public boolean contextInjected2;
    public boolean injected3 = false;

    /**
     * Built at most once per instance, from the context present on first call.
     */
    public final void ensureContext2() {
        if (componentContext3 == null) {
            componentContext3 = new ImageCallback(super.getContext(), this);
            contextInjected2 = com.bumptech.glide.d_2.s(super.getContext());
        }
    }

    @Override
    public final void injectMembers() {
        // Runs once, even though both onAttach overloads and subclasses may trigger it.
        if (!injected3) {
            injected3 = true;
            ComponentHolder componentHolder = (ComponentHolder) generatedComponent();
            // Casts to ImageToImageFragment, so only that subclass can use this base.
            ImageToImageFragment imageToImageFragment = (ImageToImageFragment) this;
            FragmentComponent fragmentComponent = (FragmentComponent) componentHolder;
            AppComponent appComponent = fragmentComponent.appComponent;
            imageToImageFragment.myPreferences = (MyPreferences) appComponent.myPreferencesProvider.get();
            imageToImageFragment.internetViewModel = (InternetViewModel) appComponent.internetViewModelProvider.get();
            imageToImageFragment.appDatabase = (AppDatabase) appComponent.appDatabaseProvider.get();
            // Unlike the parent, this also takes the adapter from the fragment component.
            imageToImageFragment.modelsStylesAdapter = fragmentComponent.modelsStylesAdapter();
        }
    }

    @Override
    public final Context getContext() {
        // Without a host context, this gives null unless the wrapping flag was set earlier.
        if (super.getContext() == null && !this.contextInjected2) {
            return null;
        }
        ensureContext2();
        return this.componentContext3;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext2();
        injectMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(new ImageCallback(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ImageCallback imageCallback = this.componentContext3;
        boolean sameActivity = true;
        // Checks that the activity behind the existing wrapper matches; a mismatch throws before
        // injection.
        if (imageCallback != null && ActivityFinder.findActivity(imageCallback) != activity) {
            sameActivity = false;
        }
        StateChecks.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext2();
        injectMembers();
    }
}
