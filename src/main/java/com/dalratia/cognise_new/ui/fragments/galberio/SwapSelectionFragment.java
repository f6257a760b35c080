/*
 * Drives a face-swap selection screen: it wires the selection and start controls, previews a
 * chosen template image, and starts one of two swap requests depending on the view model's mode.
 * The view model is the shared state: its face, target, upload and result LiveData feed observers
 * registered in onViewCreated and removed again in onDestroyView. A start request goes through
 * checkPermissionAndRun or onSwapRequested, then runAfterAd, and ends in startSwap. That method
 * builds the multipart text fields, checks coins against SwapUtils.cost and launches a background
 * job only when the matching state object is idle and still empty.
 */
package com.dalratia.cognise_new.ui.fragments.galberio;

import coroutines.CoroutineDispatchers;

import actions.IndexedAction;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorlania.ai.image.generator.art.generator.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dalratia.cognise_new.retrofit.face_swap_api.domain.model.SwapItems;
import com.dalratia.cognise_new.retrofit.face_swap_api.domain.model.SwapItemsByTemplate;
import com.dalratia.cognise_new.retrofit.face_swap_api.domain.model.Template;
import com.dalratia.cognise_new.retrofit.face_swap_api.presentation.GalbeRioViewModel;
import com.google.android.material.card.MaterialCardView;

import compat.ContextCompat;

import databinding.SwapSelectionBinding;

import java.io.File;
import java.util.TimeZone;

import lazy.Lazy;

import listeners.SwapListener;

import navigation.NavigationAction;

import observers.ObserverAdapter;

import permissions.ImageSaver;

import requestbody.RequestBody;

import swapjobs.StartSwapBlock;
import swapjobs.StartTemplateSwapBlock;

import swapstate.ResultState;
import swapstate.UploadState;

import swapui.AdAction;
import swapui.BaseFragment;
import swapui.FragmentAction;
import swapui.SwapEventHandler;
import swapui.ViewStateHandler;

import tasks.Coroutines;

import textbodies.TextBodies;

import transforms.ImageTransformation;

import utils.CoinPreferences;
import utils.SwapUtils;

import viewext.ViewExtensions;

public final class SwapSelectionFragment extends BaseFragment implements SwapListener {

    /**
     * Created lazily on first getBinding call, so every view access in this class goes through the
     * same binding instance.
     */
    public final Lazy binding = Coroutines.lazy(new FragmentAction(this, 0));

    public final SwapSelectionBinding getBinding() {
        return (SwapSelectionBinding) binding.getValue();
    }

    /**
     * Logs the screen and records this fragment as currentFragment before returning the lazily
     * built root view.
     */
    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        logScreen("swap_selection_fragment");
        currentFragment = this;
        return getBinding().root;
    }

    /**
     * Removes the observers that onViewCreated attached to the four view model streams; this runs
     * before super.onDestroyView so the same view lifecycle owner used at registration is still
     * the one passed in.
     */
    @Override
    public final void onDestroyView() {
        GalbeRioViewModel galbeRioViewModel = viewModel;
        if (galbeRioViewModel != null) {
            androidx.lifecycle.LiveData liveData = galbeRioViewModel.uploadLiveData;
            if (liveData != null) {
                liveData.removeObservers(getViewLifecycleOwner());
            }
            androidx.lifecycle.LiveData liveData2 = galbeRioViewModel.swapResultState;
            if (liveData2 != null) {
                liveData2.removeObservers(getViewLifecycleOwner());
            }
            androidx.lifecycle.LiveData liveData3 = galbeRioViewModel.faceState;
            if (liveData3 != null) {
                liveData3.removeObservers(getViewLifecycleOwner());
            }
            androidx.lifecycle.LiveData liveData4 = galbeRioViewModel.resultLiveData;
            if (liveData4 != null) {
                liveData4.removeObservers(getViewLifecycleOwner());
            }
        }
        super.onDestroyView();
    }

    /**
     * Sets up the button state, click handlers, template preview and observers; a null activity
     * ends setup after only the coin group and the inactive start button are applied.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwapSelectionBinding binding = getBinding();
        // Set before the activity check so the coin or ad group and the disabled start button are
        // always in place, even when setup stops early.
        updateGroupVisibility();
        updateGenerateButton(false);
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        binding.btnAdd.setImageResource(R.drawable.add_50);
        ImageFilterView imageFilterView = binding.btnAddTarget;
        imageFilterView.setImageResource(R.drawable.add_50);
        ImageView imageView = binding.btnBack;
        ViewExtensions.setOnSafeClick(imageView, new FragmentAction(this, 10));
        TextView textView = binding.btnPrivacyPolicy;
        SwapUtils.underline(textView);
        TextView textView2 = binding.btnTermsOfUse;
        SwapUtils.underline(textView2);

        TextView btnPrivacy = binding.btnPrivacyPolicy;
        TextView btnTerms = binding.btnTermsOfUse;
        // Both legal links use the activity, not the fragment, as the navigation target.
        ViewExtensions.setOnSafeClick(btnPrivacy, new NavigationAction(fragmentActivity, 3));
        ViewExtensions.setOnSafeClick(btnTerms, new NavigationAction(fragmentActivity, 4));
        ConstraintLayout constraintLayout = binding.btnUploadTarget;
        ViewExtensions.setOnSafeClick(constraintLayout, new FragmentAction(this, 11));
        ConstraintLayout constraintLayout2 = binding.btnUploadRef;
        ViewExtensions.setOnSafeClick(constraintLayout2, new FragmentAction(this, 12));
        binding.btnAdd.setOnClickListener(new com.applovin.impl.a.a.c_2(this, 4));
        ViewExtensions.setOnSafeClick(imageFilterView, new FragmentAction(this, 13));
        ImageView imageView2 = binding.btnDeleteReference;
        ViewExtensions.setOnSafeClick(imageView2, new IndexedAction(22, this, binding));
        ImageView imageView3 = binding.btnSwap;
        ViewExtensions.setOnSafeClick(imageView3, new IndexedAction(23, fragmentActivity, this));
        
        MaterialCardView btnStartSwap = binding.btnStartSwap;
        ViewExtensions.setOnSafeClick(btnStartSwap, new FragmentAction(this, 1));

        // Template preview only happens when a template with a non-null file is already selected;
        // otherwise the target slots keep their add placeholders.
        GalbeRioViewModel viewModel2 = viewModel;
        if (viewModel2 != null) {
            Template template = viewModel2.selectedTemplate;
            if (template != null) {
                String file = template.getFile();
                if (file != null) {
                    // The same URL feeds the add button, the main target image and the background
                    // copy, which gets an extra ImageTransformation.
                    String buildImageUrl = SwapUtils.buildImageUrl(3, file);
                    View targetCardView = binding.targetCardView;
                    // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the empty target card is
                    // replaced by the template image views.
                    targetCardView.setVisibility(8);
                    ImageFilterView imageFilterView2 = binding.targetImageView;
                    imageFilterView2.setVisibility(0);
                    ImageFilterView imageFilterView3 = binding.targetImageViewBg;
                    imageFilterView3.setVisibility(0);
                    imageFilterView.setVisibility(0);
                    Glide.b(fragmentActivity).get(fragmentActivity).load(buildImageUrl).into(binding.btnAdd);
                    ((RequestBuilder) Glide.b(fragmentActivity).get(fragmentActivity)
                            .load(buildImageUrl).j()).into(imageFilterView2);
                    ((RequestBuilder) Glide.b(fragmentActivity).get(fragmentActivity)
                            .load(buildImageUrl).s(new ImageTransformation(25, 3), true)).into(imageFilterView3);
                    
                    // The start button is only enabled when an image has already been picked
                    if (viewModel2.faceState.getValue() != null) {
                        updateGenerateButton(true);
                    } else {
                        updateGenerateButton(false);
                    }
                }
            }
        }

        // Each observer is bound to the view lifecycle owner, so updates stop when the view is
        // destroyed, and the explicit removal in onDestroyView clears them as well.
        GalbeRioViewModel viewModel3 = viewModel;
        if (viewModel3 != null) {
            viewModel3.swapResultState.observe(getViewLifecycleOwner(), new ObserverAdapter(10, new ViewStateHandler(viewModel3, binding, fragmentActivity, this, 0)));
            viewModel3.faceState.observe(getViewLifecycleOwner(), new ObserverAdapter(10, new ViewStateHandler(binding, fragmentActivity, viewModel3, this)));
            viewModel3.uploadLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(10, new SwapEventHandler(this, viewModel3, 0)));
            viewModel3.resultLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(10, new SwapEventHandler(this, viewModel3, 1)));
        }
    }

    /**
     * Goes straight to the ad-gated run with no permission check and leaves skipCoinCheck as it
     * was.
     */
    @Override
    public final void onSwapRequested() {
        runAfterAd(new AdAction(this, 2));
    }

    /**
     * The flag is stored on the fragment before branching, so it stays set whether the run happens
     * now or only after the permission request.
     */
    public final void checkPermissionAndRun(boolean skipCoinCheck) {
        this.skipCoinCheck = skipCoinCheck;
        if (ImageSaver.hasPermission(this)) {
            runAfterAd(new AdAction(this, 2));
        } else {
            ImageSaver.requestPermission(this);
        }
    }

    /**
     * A missing context, as when the fragment is detached, leaves the button untouched; otherwise
     * the background and the start card's enabled state change together.
     */
    public final void updateGenerateButton(boolean isActive) {
        Context context = getContext();
        if (context == null) return;
        getBinding().btnGenerate.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_generate_active_bg));
        if (isActive) {
            getBinding().btnGenerate.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_generate_active_bg));
            getBinding().btnStartSwap.setEnabled(true);
        } else {
            getBinding().btnGenerate.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_generate_inactive_bg));
            getBinding().btnStartSwap.setEnabled(false);
        }
    }

    /**
     * The ad group shows only when the balance is at most one coin and an ad can be shown; for
     * example 1 coin with an ad available shows the ad group, while 2 coins, or 0 coins with no
     * ad, show the coin group.
     */
    public final void updateGroupVisibility() {
        SwapSelectionBinding swapSelectionBinding = getBinding();
        if (getCoinState().getCoins() <= 1 && getCoinState().isAdAvailable()) {
            View view = swapSelectionBinding.groupWithAd;
            view.setVisibility(View.VISIBLE);
            View view2 = swapSelectionBinding.groupWithCoins;
            view2.setVisibility(View.GONE);
            return;
        }
        View view3 = swapSelectionBinding.groupWithAd;
        view3.setVisibility(View.GONE);
        View view4 = swapSelectionBinding.groupWithCoins;
        view4.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the request type from the view model's swapped flag, false for a custom target image
     * and true for the selected template, and quietly does nothing whenever the activity, view
     * model, template or an input file is missing.
     */
    public static final void startSwap(SwapSelectionFragment swapSelectionFragment, boolean skipCoinCheck) {
        Activity activity = swapSelectionFragment.getActivity();
        if (activity != null) {
            GalbeRioViewModel galbeRioViewModel = swapSelectionFragment.viewModel;
            if (galbeRioViewModel != null) {
                boolean swapped = galbeRioViewModel.swapped;
                LiveData liveData = galbeRioViewModel.faceState;
                CoinPreferences coinPreferences = galbeRioViewModel.preferences;

                if (!swapped) {
                    swapSelectionFragment.logEvent("swap_through_custom");
                    // The custom path needs both files: the face from faceState and the target
                    // file held in swapResultState.
                    File file3 = (File) liveData.getValue();
                    if (file3 != null) {
                        File file = (File) galbeRioViewModel.swapResultState.getValue();
                        if (file != null) {
                            // Each field is sent as a separate text part along with the two image
                            // files; the package name and the device's default time zone ID are
                            // read at call time.
                            RequestBody imageIndex = TextBodies.toTextBody("0", null);
                            RequestBody processingMode = TextBodies.toTextBody("left-right", null);
                            RequestBody statusCallBack = TextBodies.toTextBody("false", null);
                            RequestBody requestBody = TextBodies.toTextBody("YOUR_FACE_FUSION_APP_ID", null);
                            String packageName = activity.getApplication().getPackageName();
                            RequestBody app = TextBodies.toTextBody(packageName, null);
                            String iD = TimeZone.getDefault().getID();
                            RequestBody timeZone = TextBodies.toTextBody(iD, null);
                            SwapItems swapItems = new SwapItems(file3, file, imageIndex, processingMode, statusCallBack, requestBody, app, timeZone);
                            // SwapUtils.cost is shared static state, and this floor raises it
                            // permanently; a stored cost of 1 becomes 2 here and stays 2 for later
                            // calls.
                            if (SwapUtils.cost < 2) {
                                SwapUtils.cost = 2;
                            }
                            int minCoinReq = SwapUtils.cost;
                            int userCoins = coinPreferences.getCoins();
                            MutableLiveData uploadState = galbeRioViewModel.uploadState;
                            // skipCoinCheck bypasses the balance test; with cost 2, a user holding
                            // 1 coin is refused unless the flag is set, while a user holding 3
                            // goes ahead.
                            if (skipCoinCheck || minCoinReq <= userCoins) {
                                UploadState upState = (UploadState) uploadState.getValue();
                                // A null upload state blocks the launch as well, so the job starts
                                // only when the state exists, is not loading and has no success
                                // value yet, which stops a second tap from starting a duplicate
                                // upload.
                                if (upState != null && !upState.loading) {
                                    UploadState upState2 = (UploadState) uploadState.getValue();
                                    if ((upState2 != null ? upState2.success : null) == null) {
                                        // The job runs on the IO dispatcher and receives the view
                                        // model, the built items and the skip flag, so any coin
                                        // handling happens inside the job.
                                        Coroutines.launch(com.bumptech.glide.c_2.s(galbeRioViewModel), CoroutineDispatchers.IO, new StartSwapBlock(galbeRioViewModel, swapItems, skipCoinCheck, null), 2);
                                    }
                                }
                            } else {
                                // On a short balance no request is built or sent; a failed
                                // UploadState is posted instead so the upload observer can report
                                // it.
                                uploadState.l(new UploadState(false, "Not Enough Coins", "9199", 1));
                            }
                        }
                    }
                } else {
                    // The template path sends the template's image URL as a text field in place of
                    // a second file, so only the face file must exist.
                    swapSelectionFragment.logEvent("swap_through_temp");
                    Template template = galbeRioViewModel.selectedTemplate;
                    if (template != null) {
                        String templateFile = template.getFile();
                        if (templateFile != null) {
                            // Uses the same URL builder and argument as the preview in
                            // onViewCreated, so the server receives the image the user saw.
                            String buildImageUrl = SwapUtils.buildImageUrl(3, templateFile);
                            File faceFile = (File) liveData.getValue();
                            if (faceFile != null) {
                                RequestBody requestBody = TextBodies.toTextBody(buildImageUrl, null);
                                RequestBody requestBody2 = TextBodies.toTextBody("0", null);
                                RequestBody requestBody3 = TextBodies.toTextBody("left-right", null);
                                RequestBody requestBody4 = TextBodies.toTextBody("false", null);
                                RequestBody requestBody5 = TextBodies.toTextBody("YOUR_FACE_FUSION_APP_ID", null);
                                String packageName = activity.getApplication().getPackageName();
                                RequestBody ps = TextBodies.toTextBody(packageName, null);
                                String iD = TimeZone.getDefault().getID();
                                RequestBody timeZone = TextBodies.toTextBody(iD, null);
                                SwapItemsByTemplate swapItemsByTemplate = new SwapItemsByTemplate(faceFile, requestBody, requestBody2, requestBody3, requestBody4, requestBody5, ps, timeZone);
                                // Same static floor as the custom path, so either path leaves the
                                // shared cost at 2 or more.
                                if (SwapUtils.cost < 2) {
                                    SwapUtils.cost = 2;
                                }
                                int minCoinReq2 = SwapUtils.cost;
                                int userCoins = coinPreferences.getCoins();
                                MutableLiveData resultState = galbeRioViewModel.resultState;
                                // Same balance rule as the custom path, but the idle check reads
                                // resultState, where data must still be null before a template job
                                // starts.
                                if (skipCoinCheck || minCoinReq2 <= userCoins) {
                                    ResultState resState = (ResultState) resultState.getValue();
                                    if (resState != null && !resState.loading) {
                                        ResultState resState2 = (ResultState) resultState.getValue();
                                        if ((resState2 != null ? resState2.data : null) == null) {
                                            Coroutines.launch(com.bumptech.glide.c_2.s(galbeRioViewModel), CoroutineDispatchers.IO, new StartTemplateSwapBlock(galbeRioViewModel, swapItemsByTemplate, skipCoinCheck, null), 2);
                                        }
                                    }
                                } else {
                                    // Posts a failed ResultState to resultState rather than to
                                    // uploadState, so the short-balance message reaches the
                                    // template result observers.
                                    resultState.l(new ResultState(null, false, "Not Enough Coins", "9199", 1));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
