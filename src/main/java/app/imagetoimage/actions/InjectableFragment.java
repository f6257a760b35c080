package app.imagetoimage.actions;

import app.ui.callbacks.BottomSheetFragment;

import app.di.AppComponent;
import app.di.FragmentComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import checks.StateChecks;

import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase;
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences;
import com.dorlania.ai.image.generator.art.generator.vm.InternetViewModel;

import hilt.ActivityFinder;
import hilt.ImageCallback;

/**
 * Supplies a wrapped context and injects dependencies once for BaseImageToImageFragment
 * subclasses.
 */
public abstract class InjectableFragment extends BottomSheetFragment {
    public ImageCallback componentContext;
    public boolean contextInjected;
    public boolean injected = false;

    /**
     * The wrapper is built once; later calls keep the first wrapper and flag.
     */
    public final void ensureContext() {
        if (componentContext == null) {
            componentContext = new ImageCallback(super.getContext(), this);
            contextInjected = com.bumptech.glide.d_2.s(super.getContext());
        }
    }

    @Override
    public void injectMembers() {
        // The flag guards against a second injection, since both onAttach overloads call this.
        if (!injected) {
            injected = true;
            FragmentComponent fragmentComponent = (FragmentComponent) (FragmentInjector) generatedComponent();
            // The cast fails unless this instance is a BaseImageToImageFragment.
            BaseImageToImageFragment baseImageToImageFragment = (BaseImageToImageFragment) this;
            AppComponent appComponent = fragmentComponent.appComponent;
            baseImageToImageFragment.myPreferences = (MyPreferences) appComponent.myPreferencesProvider.get();
            baseImageToImageFragment.internetViewModel = (InternetViewModel) appComponent.internetViewModelProvider.get();
            baseImageToImageFragment.appDatabase = (AppDatabase) appComponent.appDatabaseProvider.get();
        }
    }

    @Override
    public Context getContext() {
        // Returns null before attach unless the flag recorded at wrapping time is set.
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
        // Inflated views get a context wrapped around this fragment instead of the plain host
        // context.
        return inflater.cloneInContext(new ImageCallback(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ImageCallback imageCallback = this.componentContext;
        boolean sameActivity = true;
        // A retained fragment re-attached to a different activity fails the state check before any
        // new wrapping happens.
        if (imageCallback != null && ActivityFinder.findActivity(imageCallback) != activity) {
            sameActivity = false;
        }
        StateChecks.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectMembers();
    }
}
