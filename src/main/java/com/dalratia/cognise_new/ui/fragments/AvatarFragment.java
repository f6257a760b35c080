/*
 * Avatar screen: takes a face photo from the device, offers avatar styles and a prompt, and wires
 * each header and tile click to an AvatarAction chosen by an integer code. The view model comes
 * from the hosting MainActivity's store in onCreateView, so it outlives this fragment's views and
 * stays null under any other host; every use below is null-guarded. onViewCreated requests styles
 * when none are cached and attaches observers to the view model's LiveData under the view
 * lifecycle. onDestroyView removes the observers on avatarLiveData and avatarsLiveData. Picked
 * images come back through pickImageLauncher.
 */
package com.dalratia.cognise_new.ui.fragments;

import adapters.AvatarStylesAdapter;
import adapters.PromptTextWatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelStoreOwner;

import avatarstates.AvatarsState;

import avatartasks.AvatarStylesCoroutine;

import bindings.AddAvatarBinding;
import bindings.AvatarBinding;
import bindings.PromptBinding;

import checks.Checks;

import coinbindings.CoinsInfoBinding;

import colors.ColorResolver;

import com.dorlania.ai.image.generator.art.generator.R;
import com.dalratia.cognise_new.databases.AppDatabase;
import com.dalratia.cognise_new.retrofit.avatar_generator.presentation.AvatarViewModel;
import com.dalratia.cognise_new.ui.activities.MainActivity;
import com.google.android.material.card.MaterialCardView;

import common.ViewClicks;

import compat.ResourceCompat;

import contracts.PickContentContract;

import data.AvatarFileObserver;

import dispatchers.DispatcherPool;

import fragmentsupport.AvatarAction;
import fragmentsupport.AvatarBindCoroutine;
import fragmentsupport.AvatarStateObserver;
import fragmentsupport.BaseFragment;
import fragmentsupport.PromptClickListener;
import fragmentsupport.StylesAdapterFactory;
import fragmentsupport.UploadImageCoroutine;

import headerbindings.HeaderBinding;

import hosts.ContextHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;

import launchers.ResultLauncher;

import lazyvalues.LazyValue;

import observers.ObserverAdapter;

import permissions.PermissionGrantedListener;

import premium.PremiumManager;

import providers.ModelProvider;

import resulthandlers.ActivityResultHandler;

import scopes.Scopes;

import screens.ImageSaver;

import strings.Concat;

import tasks.Tasks;

public final class AvatarFragment extends BaseFragment implements PermissionGrantedListener {
    public static final int REQUEST_CODE;
    public final String tag = "Avatar_fragment_tag";
    /**
     * getBinding reads through this holder on every call, so each call site works with whatever
     * binding AvatarAction code 0 produced.
     */
    public final LazyValue bindingLazy = Tasks.lazy(new AvatarAction(this, 0));
    public final LazyValue adapterLazy = Tasks.lazy(StylesAdapterFactory.INSTANCE);
    /**
     * Part of the cache file name in saveBitmapToCache; reusing an index writes over the earlier
     * file, because FileOutputStream truncates an existing file.
     */
    public int cachedImageIndex;
    public AppDatabase appDatabase;
    public final ResultLauncher pickImageLauncher;
    public AvatarViewModel viewModel;

    static {
        REQUEST_CODE = 0;
    }

    public AvatarFragment() {
        // Registered in the constructor because AndroidX only accepts registerForActivityResult
        // before the fragment is created; results go to ActivityResultHandler with code 9.
        ResultLauncher registerForActivityResult = registerForActivityResult(new PickContentContract(), new ActivityResultHandler(this, 9));
        Checks.checkValue(registerForActivityResult, "registerForActivityResul\u2026)\n            }\n        }");
        this.pickImageLauncher = registerForActivityResult;
    }
///////////////////
/// Static METHODS
///////////////////

    public static final void onAddFaceClicked(AvatarFragment avatarFragment) {
        avatarFragment.getClass();
        // Both branches end in AvatarAction code 14. It runs directly when storage permission is
        // already held, or later through onPermissionGranted once the request is granted.
        if (ImageSaver.hasStoragePermission(avatarFragment)) {
            avatarFragment.runAction(new AvatarAction(avatarFragment, 14));
        } else {
            ImageSaver.requestStoragePermission(avatarFragment);
        }
    }

    public static final void postSelectedFile(AvatarFragment avatarFragment, File file) {
        MutableLiveData liveData;
        // The view model is null until onCreateView has run inside MainActivity; in that case the
        // file is dropped.
        AvatarViewModel avatarViewModel = avatarFragment.viewModel;
        if (avatarViewModel != null) {
            liveData = avatarViewModel.avatarLiveData;
        } else {
            liveData = null;
        }
        if (liveData != null) {
            liveData.k(file);
        }
    }
///////////////////
/// Static METHODS
///////////////////

    public final void uploadImage(File file, String name) {
        // The upload runs on a scope created here, not tied to the view model. avatarLiveData.l is
        // called with the file right away, without waiting for the upload.
        Tasks.launch(Scopes.create(DispatcherPool.background), null, new UploadImageCoroutine(this, name, file, null), 3);
        AvatarViewModel avatarViewModel = this.viewModel;
        if (avatarViewModel != null) {
            MutableLiveData liveData = avatarViewModel.avatarLiveData;
            if (liveData != null) {
                liveData.l(file);
            }
        }
    }

    public final AppDatabase getAppDatabase() {
        AppDatabase database = this.appDatabase;
        // throwUninitialized reports the unset field; the throw null after it is reached only if
        // that call returns.
        if (database == null) {
            Checks.throwUninitialized("appDatabase");
            throw null;
        }
        return database;
    }

    public final AvatarBinding getBinding() {
        return (AvatarBinding) this.bindingLazy.getValue();
    }

    /**
     * Decodes the content at uri to an ARGB_8888 bitmap, writes it as a full-quality JPEG into the
     * cache directory and returns that file. Returns null when the stream cannot be opened or
     * decoded, or when writing fails; if writing fails, a partly written file may remain.
     */
    public final File saveBitmapToCache(ContextHost context, Uri uri) {
        Bitmap bitmap;
        try {
            InputStream openInputStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeStream(openInputStream, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        // decodeStream also returns null, without throwing, when the data is not an image, so this
        // check covers both failure routes.
        if (bitmap == null) {
            return null;
        }
        File cacheDir = context.getCacheDir();
        Checks.checkValue(cacheDir, "context.cacheDir");
        File file = new File(cacheDir, Concat.join("cached_image_", this.cachedImageIndex, ".jpg"));
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Quality 100 keeps the most detail but gives the largest file. JPEG also drops the
            // alpha channel that was decoded above.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

///////////////////
/// OVERRIDDEN METHODS
///////////////////

    @Override
    public final void onPermissionGranted() {
        // Same action as the granted branch of onAddFaceClicked, so both routes end the same way.
        runAction(new AvatarAction(this, 14));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Checks.checkParameter(layoutInflater, "inflater");
        activeFragment = this;
        AvatarViewModel avatarViewModel = this.viewModel;
        // Only a view model kept from an earlier view can be non-null here; its avatarLiveData
        // gets k(null) before the model is looked up again.
        if (avatarViewModel != null) {
            avatarViewModel.avatarLiveData.k(null);
            Log.i("check_reset_data_v", "resetVm: ");
        }
        FragmentActivity activity = getActivity();
        // Under any other host the field keeps its previous value, which is null for a new
        // fragment.
        if (activity != null && (activity instanceof MainActivity)) {
            this.viewModel = (AvatarViewModel) new ModelProvider((ViewModelStoreOwner) activity).get(AvatarViewModel.class);
        }
        logScreen("avatar_fragment");
        ConstraintLayout constraintLayout = getBinding().root;
        Checks.checkValue(constraintLayout, "binding.root");
        return constraintLayout;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Observers are removed from these two LiveData only; the statusLiveData observer relies
        // on LiveData dropping observers when their lifecycle owner is destroyed.
        AvatarViewModel avatarViewModel = this.viewModel;
        if (avatarViewModel != null) {
            LiveData avatarLiveData = avatarViewModel.avatarLiveData;
            if (avatarLiveData != null) {
                avatarLiveData.removeObservers(getViewLifecycleOwner());
            }
        }
        AvatarViewModel avatarViewModel2 = this.viewModel;
        if (avatarViewModel2 != null) {
            LiveData avatarsLiveData = avatarViewModel2.avatarsLiveData;
            if (avatarsLiveData != null) {
                avatarsLiveData.removeObservers(getViewLifecycleOwner());
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((TextView) ((CoinsInfoBinding) getBinding().header.coinsLayout).coinsText).setText(String.valueOf(getCoinsRepository().getCoins()));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Checks.checkParameter(view, "view");
        super.onViewCreated(view, bundle);
        AvatarViewModel avatarViewModel = this.viewModel;
        if (avatarViewModel != null) {
            LiveData stylesLiveData = avatarViewModel.stylesLiveData;
            AvatarsState avatarsState = (AvatarsState) stylesLiveData.getValue();
            // notLoading is 1 only when a state exists and its loading flag is false; a null state
            // counts as loading and skips the request.
            int notLoading = avatarsState != null && !avatarsState.loading ? 1 : 0;
            String logTag = avatarViewModel.logTag;
            if (notLoading != 0) {
                AvatarsState currentState = (AvatarsState) stylesLiveData.getValue();
                List items;
                int isEmpty;
                // The double negation leaves isEmpty() unchanged. isEmpty becomes 1 for an
                // existing, empty item list, and 0 for a null state or a null list.
                if (currentState != null && (items = currentState.items) != null && !!((Collection) items).isEmpty()) {
                    isEmpty = 1;
                } else {
                    isEmpty = 0;
                }
                // Styles are only requested when nothing is loading and none are cached yet
                if (isEmpty != 0) {
                    Log.i(logTag, "getAvatarStyles: Called");
                    Tasks.launch(com.bumptech.glide.c_2.s(avatarViewModel), DispatcherPool.background, new AvatarStylesCoroutine(avatarViewModel, null), 2);
                } else {
                    Log.i(logTag, "getAvatarStyles: don't called");
                }
            } else {
                Log.i(logTag, "getAvatarStyles: don't called");
            }
        }
        AvatarBinding avatarBinding = getBinding();
        // With 1 coin or none, the ad group replaces the coins group; with 2 or more, the coins
        // group shows. 0 is View.VISIBLE and 8 is View.GONE.
        if (getCoinsRepository().getCoins() <= 1) {
            View view2 = avatarBinding.groupWithAd;
            Checks.checkValue(view2, "groupWithAd");
            view2.setVisibility(0);
            Group group = avatarBinding.groupWithCoins;
            Checks.checkValue(group, "groupWithCoins");
            group.setVisibility(8);
        } else {
            View view3 = avatarBinding.groupWithAd;
            Checks.checkValue(view3, "groupWithAd");
            view3.setVisibility(8);
            Group group2 = avatarBinding.groupWithCoins;
            Checks.checkValue(group2, "groupWithCoins");
            group2.setVisibility(0);
        }
        AvatarBinding binding = getBinding();
        AvatarViewModel avatarViewModel2 = this.viewModel;
        if (avatarViewModel2 != null) {
            // AvatarBindCoroutine gets the binding, the view model and this fragment on a
            // background scope created here, separate from the view lifecycle.
            Tasks.launch(Scopes.create(DispatcherPool.background), null, new AvatarBindCoroutine(binding, avatarViewModel2, this, null), 3);
        }
        AvatarBinding binding2 = getBinding();
        HeaderBinding headerBinding = binding2.header;
        LinearLayout linearLayout = (LinearLayout) ((CoinsInfoBinding) headerBinding.coinsLayout).root;
        Checks.checkValue(linearLayout, "coinsLayout.root");
        // Header clicks map to AvatarAction codes 8 for the coins layout, 10 for help, 12 for
        // settings and 13 for premium.
        ViewClicks.setOnClick(linearLayout, new AvatarAction(this, 8));
        ImageView helpView = (ImageView) headerBinding.ivHelp;
        Checks.checkValue(helpView, "ivHelp");
        ViewClicks.setOnClick(helpView, new AvatarAction(this, 10));
        ImageView settingsView = (ImageView) headerBinding.ivSettings;
        Checks.checkValue(settingsView, "ivSettings");
        ViewClicks.setOnClick(settingsView, new AvatarAction(this, 12));
        // The premium icon is hidden only when premium is enabled and the stored value equals
        // TRUE; a null value leaves it shown. Its click handler is set either way.
        if (PremiumManager.enabled && Checks.areEqual(PremiumManager.premiumLiveData.getValue(), Boolean.TRUE)) {
            ImageView imageView = (ImageView) headerBinding.ivPremium;
            Checks.checkValue(imageView, "ivPremium");
            imageView.setVisibility(8);
        }
        ImageView imageView2 = (ImageView) headerBinding.ivPremium;
        Checks.checkValue(imageView2, "ivPremium");
        ViewClicks.setOnClick(imageView2, new AvatarAction(this, 13));
        AvatarViewModel avatarViewModel3 = this.viewModel;
        if (avatarViewModel3 != null) {
            LiveData statusLiveData = avatarViewModel3.statusLiveData;
            if (statusLiveData != null) {
                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                AvatarStateObserver avatarStateObserver = new AvatarStateObserver(this, 0);
                // Bound to the view lifecycle, so this observer stops with this view.
                // AvatarStateObserver code 0 handles status, and code 1 below handles
                // avatarsLiveData.
                statusLiveData.observe(viewLifecycleOwner, new ObserverAdapter(2, avatarStateObserver));
            }
        }
        AvatarBinding binding3 = binding2;
        binding3.layoutMe.title.setText(getString(R.string.me));
        binding3.layoutFriend.title.setText(getString(R.string.friend));
        binding3.layoutPartner.title.setText(getString(R.string.partner));
        binding3.layoutMom.title.setText(getString(R.string.mom));
        // getContext is null when the fragment is detached; the add-face tile then keeps the
        // colors from its layout.
        Context context = getContext();
        if (context != null) {
            AddAvatarBinding addAvatarBinding = binding3.layoutAddFace;
            View view4 = addAvatarBinding.iconBackground;
            Object lock = ResourceCompat.lock;
            view4.setBackgroundColor(ColorResolver.getColor(context, R.color.app_blue));
            addAvatarBinding.icon.setImageResource(R.drawable.add_avatar_white);
        }
        PromptBinding promptBinding = binding3.promptLayout;
        View view5 = promptBinding.headingHistory;
        Checks.checkValue(view5, "headingHistory");
        view5.setVisibility(8);
        TextView textView = promptBinding.etPrompt;
        Checks.checkValue(textView, "etPrompt");
        // The text watcher, the field's click and the clear button all act on the same
        // PromptBinding; PromptClickListener code 0 serves the field and code 1 the clear button.
        textView.addTextChangedListener(new PromptTextWatcher(this, promptBinding));
        ViewClicks.setOnClick(textView, new PromptClickListener(promptBinding, this, 0));
        ImageView imageView3 = promptBinding.btnClearPrompt;
        Checks.checkValue(imageView3, "btnClearPrompt");
        ViewClicks.setOnClick(imageView3, new PromptClickListener(promptBinding, this, 1));
        AvatarStylesAdapter avatarStylesAdapter = (AvatarStylesAdapter) this.adapterLazy.getValue();
        // The adapter comes from adapterLazy, built by StylesAdapterFactory, rather than being
        // created in this method.
        binding3.stylesList.setAdapter(avatarStylesAdapter);
        AvatarViewModel avatarViewModel4 = this.viewModel;
        if (avatarViewModel4 != null) {
            LiveData avatarsLiveData = avatarViewModel4.avatarsLiveData;
            LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
            AvatarStateObserver avatarStateObserver2 = new AvatarStateObserver(this, 1);
            avatarsLiveData.observe(viewLifecycleOwner2, new ObserverAdapter(2, avatarStateObserver2));
        }
        AvatarBinding binding4 = getBinding();
        ConstraintLayout constraintLayout = binding4.layoutAddFace.root;
        Checks.checkValue(constraintLayout, "layoutAddFace.root");
        // Tile clicks map to AvatarAction codes 1 for add face, 2 for me, 3 for friend, 4 for
        // partner and 5 for mom; the generate button below uses 6.
        ViewClicks.setOnClick(constraintLayout, new AvatarAction(this, 1));
        ConstraintLayout constraintLayout2 = binding4.layoutMe.root;
        Checks.checkValue(constraintLayout2, "layoutMe.root");
        ViewClicks.setOnClick(constraintLayout2, new AvatarAction(this, 2));
        ConstraintLayout constraintLayout3 = binding4.layoutFriend.root;
        Checks.checkValue(constraintLayout3, "layoutFriend.root");
        ViewClicks.setOnClick(constraintLayout3, new AvatarAction(this, 3));
        ConstraintLayout constraintLayout4 = binding4.layoutPartner.root;
        Checks.checkValue(constraintLayout4, "layoutPartner.root");
        ViewClicks.setOnClick(constraintLayout4, new AvatarAction(this, 4));
        ConstraintLayout constraintLayout5 = binding4.layoutMom.root;
        Checks.checkValue(constraintLayout5, "layoutMom.root");
        ViewClicks.setOnClick(constraintLayout5, new AvatarAction(this, 5));
        MaterialCardView materialCardView = binding4.btnGenerate;
        Checks.checkValue(materialCardView, "btnGenerate");
        ViewClicks.setOnClick(materialCardView, new AvatarAction(this, 6));
        FragmentActivity activity = getActivity();
        // The file observer needs the activity, so without an activity this view puts no observer
        // on avatarLiveData.
        if (activity != null) {
            AvatarViewModel avatarViewModel5 = this.viewModel;
            if (avatarViewModel5 != null) {
                LiveData avatarLiveData = avatarViewModel5.avatarLiveData;
                LifecycleOwner viewLifecycleOwner3 = getViewLifecycleOwner();
                AvatarFileObserver avatarFileObserver = new AvatarFileObserver(activity, binding4, this, 4);
                avatarLiveData.observe(viewLifecycleOwner3, new ObserverAdapter(2, avatarFileObserver));
            }
        }
    }
///////////////////
/// OVERRIDDEN METHODS
///////////////////
}
