package com.dalratia.cognise_new.ui.fragments.galberio;

import ah.x;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import coil.RealImageLoader;

import com.dorlania.ai.image.generator.art.generator.R;
import com.dalratia.cognise_new.retrofit.face_swap_api.domain.model.SwapResponse;
import com.dalratia.cognise_new.retrofit.face_swap_api.presentation.GalbeRioViewModel;
import com.dalratia.cognise_new.retrofit.lama_api.presentation.LamaApiViewModel;
import com.google.android.material.button.MaterialButton;

import eg.n_2;

import fd.f_2;

import k0.c_2;
import k0.d_2;

import kb.e_2;

import m6.InterstitialAdState;

import n6.ImageSaver;

import q6.FragmentSwapResultBinding;

import q7.AdTrigger;
import q7.BaseSwapFragment;
import q7.SwapResultAction;
import q7.UpscaleErrorCallback;
import q7.UpscaleSuccessCallback;

import qc.g_2;

public final class SwapResultFragment extends BaseSwapFragment implements r6.SaveRequestListener {
    public static final int DEFAULT_POSITION = 0;
    public final n_2 binding = g_2.e0(new SwapResultAction(this, 0));
    public String imageUrl = "";
    /**
     * Starts as "-1". onSaveAction picks its analytics event by checking against this same
     * literal, so keep the two in step.
     */
    public String selectedIndex = "-1";
    public final n_2 exitDialog = g_2.e0(new SwapResultAction(this, 1));

    public static final void updateSaveButton(SwapResultFragment fragment, boolean isShare) {
        FragmentSwapResultBinding binding = fragment.getBinding();
        Context context = fragment.getContext();
        // This does nothing when the fragment has no context, leaving the previous label and icon
        // in place.
        if (context != null) {
            if (isShare) {
                binding.btnSave.setText(fragment.getString(R.string.share));
                Drawable drawable = c_2.b(context, R.drawable.ic_share);
                binding.btnSave.setIcon(drawable);
            } else {
                binding.btnSave.setText(fragment.getString(R.string.save));
                Drawable drawable = c_2.b(context, R.drawable.ic_download);
                binding.btnSave.setIcon(drawable);
            }
        }
    }

    // Lets the callbacks run the base back handling.
    public static final void callSuperHandleBack(SwapResultFragment fragment) {
        fragment.superHandleBack();
    }

    public static final void selectUpscale4Option(SwapResultFragment fragment, boolean isAction) {
        FragmentSwapResultBinding binding = fragment.getBinding();
        GalbeRioViewModel galbeRioViewModel = fragment.galbeRioViewModel;
        if (galbeRioViewModel != null) {
            SwapResponse swapResponse = galbeRioViewModel.swapResponse;
            if (swapResponse != null) {
                if (f_2.m(swapResponse.getUpscale4(), "")) {
                    // Requests for 4x need at least 2 coins and 3x also needs 2, while 2x needs 1.
                    // A true isAction skips the check, so with 1 coin a plain tap on 4x opens the
                    // unlock dialog, but with isAction it goes straight to the request.
                    if (2 > fragment.getCoinsManager().getCoins() && !isAction) {
                        fragment.showUnlockDialog(AdTrigger.UPSCALE_FOUR, new SwapResultAction(fragment, 12),
                                new SwapResultAction(fragment, 14), new SwapResultAction(fragment, 15));
                    } else {
                        ImageSaver.showProgress(fragment, false, true, false, null, new SwapResultAction(fragment, 11), null, 45);

                        LamaApiViewModel viewModel = fragment.getLamaApiViewModel();
                        // The upscale always starts from the original output_path, never from an
                        // earlier upscaled result. The else branch reuses the stored getUpscale4()
                        // value without sending a request.
                        viewModel.requestUpscale("4", w7.ImageUrls.build(2, swapResponse.getOutput_path()),
                                new UpscaleSuccessCallback(fragment, binding, swapResponse, isAction, 0),
                                new UpscaleErrorCallback(fragment, 0));
                    }
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        // Every option is reset first so that only the tapped one shows the
                        // selected style.
                        fragment.resetOptionStyles(activity);
                        TextView textView = binding.noFour;
                        textView.setBackground(c_2.b(activity, R.drawable.gradient_selected));
                        TextView textView1 = binding.noFour;
                        int color2 = d_2.a(activity, R.color.always_white);
                        textView1.setTextColor(color2);
                    }
                    // The stored upscale result goes through ImageUrls.build with 1, while request
                    // inputs use 2. Keep this difference when adding options.
                    fragment.loadResultImage(w7.ImageUrls.build(1, swapResponse.getUpscale4()));
                }
            }
        }
    }

    public static final void selectUpscale3Option(SwapResultFragment fragment, boolean isAction) {
        FragmentSwapResultBinding binding = fragment.getBinding();
        GalbeRioViewModel galbeRioViewModel = fragment.galbeRioViewModel;
        if (galbeRioViewModel != null) {
            SwapResponse swapResponse = galbeRioViewModel.swapResponse;
            if (swapResponse != null) {
                if (f_2.m(swapResponse.getUpscale3(), "")) {
                    if (2 > fragment.getCoinsManager().getCoins() && !isAction) {
                        fragment.showUnlockDialog(AdTrigger.UPSCALE_THREE, new SwapResultAction(fragment, 17),
                                new SwapResultAction(fragment, 19), new SwapResultAction(fragment, 20));
                    } else {
                        ImageSaver.showProgress(fragment, false, true, false, null, new SwapResultAction(fragment, 16), null, 45);

                        LamaApiViewModel viewModel = fragment.getLamaApiViewModel();
                        viewModel.requestUpscale("3", w7.ImageUrls.build(2, swapResponse.getOutput_path()),
                                new UpscaleSuccessCallback(fragment, binding, swapResponse, isAction, 1),
                                new UpscaleErrorCallback(fragment, 1));
                    }
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        fragment.resetOptionStyles(activity);
                        TextView textView = binding.noThree;
                        textView.setBackground(c_2.b(activity, R.drawable.gradient_selected));
                        TextView textView1 = binding.noThree;
                        int color1 = d_2.a(activity, R.color.always_white);
                        textView1.setTextColor(color1);
                    }
                    fragment.loadResultImage(w7.ImageUrls.build(1, swapResponse.getUpscale3()));
                }
            }
        }
    }

    public static final void selectUpscale2Option(SwapResultFragment fragment, boolean isAction) {
        FragmentSwapResultBinding binding = fragment.getBinding();
        GalbeRioViewModel galbeRioViewModel = fragment.galbeRioViewModel;
        if (galbeRioViewModel != null) {
            SwapResponse swapResponse = galbeRioViewModel.swapResponse;
            if (swapResponse != null) {
                String path = w7.ImageUrls.build(2, swapResponse.getOutput_path());
                // The path is built and logged before the branch, so it is written even when the
                // unlock dialog is shown instead.
                Log.i("check_error_url", "Result: ".concat(path));

                if (f_2.m(swapResponse.getUpscale2(), "")) {
                    if (1 > fragment.getCoinsManager().getCoins() && !isAction) {
                        fragment.showUnlockDialog(AdTrigger.UPSCALE_TWO, new SwapResultAction(fragment, 22),
                                new SwapResultAction(fragment, 24), new SwapResultAction(fragment, 25));
                    } else {
                        ImageSaver.showProgress(fragment, false, true, false, null, new SwapResultAction(fragment, 21), null, 45);

                        LamaApiViewModel viewModel = fragment.getLamaApiViewModel();
                        viewModel.requestUpscale("2", w7.ImageUrls.build(2, swapResponse.getOutput_path()),
                                new UpscaleSuccessCallback(fragment, binding, swapResponse, isAction, 2),
                                new UpscaleErrorCallback(fragment, 2));
                    }
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        fragment.resetOptionStyles(activity);
                        TextView textView1 = binding.noTwo;
                        textView1.setBackground(c_2.b(activity, R.drawable.gradient_selected));
                        TextView textView = binding.noTwo;
                        int color = d_2.a(activity, R.color.always_white);
                        textView.setTextColor(color);
                    }
                    fragment.loadResultImage(w7.ImageUrls.build(1, swapResponse.getUpscale2()));
                }
            }
        }
    }

    /**
     * Backed by a lazily created holder, so the binding is built on first access.
     */
    public final FragmentSwapResultBinding getBinding() {
        return (FragmentSwapResultBinding) binding.getValue();
    }

    public final ta.h_2 getExitDialog() {
        return (ta.h_2) exitDialog.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Screen logging happens before the view is returned, once per view creation.
        logScreen("swap_result_fragment");
        ConstraintLayout root = getBinding().root;
        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The coin count is re-read on every resume rather than once at view creation.
        TextView tvCoins = (TextView) getBinding().coinsLayout.tvCoins;
        tvCoins.setText(String.valueOf(getCoinsManager().getCoins()));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment so the base class can route save requests to onSaveRequested,
        // which runs onSaveAction.
        saveRequestListener = this;
        FragmentSwapResultBinding binding = getBinding();

        ImageView btnBack = binding.btnBack;
        lj.ViewExtensions.setOnClick(btnBack, new SwapResultAction(this, 2));

        FragmentActivity activity = getActivity();
        // Every click handler below is attached only when an activity is present. Without one, the
        // buttons stay inert and no image is loaded.
        if (activity != null) {
            MaterialButton btnSave = binding.btnSave;
            lj.ViewExtensions.setOnClick(btnSave, new SwapResultAction(this, 3));

            LinearLayout coinsLayout = (LinearLayout) binding.coinsLayout.root;
            lj.ViewExtensions.setOnClick(coinsLayout, new SwapResultAction(this, 4));

            View watermark = binding.ivWatermark;
            // 8 is View.GONE, so the watermark takes no layout space until something shows it
            // again.
            watermark.setVisibility(8);
            lj.ViewExtensions.setOnClick(watermark, new f1.WatermarkClickAction(21, binding, this));

            TextView noOne = binding.noOne;
            lj.ViewExtensions.setOnClick(noOne, new t1.OptionClickAction(this, activity, binding, 7));
            TextView noTwo = binding.noTwo;
            lj.ViewExtensions.setOnClick(noTwo, new SwapResultAction(this, 5));
            TextView noThree = binding.noThree;
            lj.ViewExtensions.setOnClick(noThree, new SwapResultAction(this, 6));
            TextView noFour = binding.noFour;
            lj.ViewExtensions.setOnClick(noFour, new SwapResultAction(this, 7));

            GalbeRioViewModel galbeRioViewModel = this.galbeRioViewModel;
            if (galbeRioViewModel != null) {
                SwapResponse item = galbeRioViewModel.swapResponse;
                if (item != null) {
                    String str = item.getOutput_path();
                    // imageUrl stays "" when there is no view model, no response or no output
                    // path, and no image is loaded.
                    if (str != null) {
                        Log.i("check_on_home_checker", "result: " + str);
                        this.imageUrl = w7.ImageUrls.build(2, str);
                        loadResultImage(this.imageUrl);
                    }
                }
            }
        }
    }

    /**
     * This resets all four option labels to the unselected background and text colour.
     */
    public final void resetOptionStyles(FragmentActivity activity) {
        FragmentSwapResultBinding binding = getBinding();
        binding.noOne.setBackground(c_2.b(activity, R.drawable.gradient_unselected));
        TextView textView = binding.noOne;
        int color = d_2.a(activity, R.color.text_color);
        textView.setTextColor(color);

        Drawable drawable = c_2.b(activity, R.drawable.gradient_unselected);
        binding.noTwo.setBackground(drawable);
        binding.noTwo.setTextColor(d_2.a(activity, R.color.text_color));

        drawable = c_2.b(activity, R.drawable.gradient_unselected);
        binding.noThree.setBackground(drawable);
        binding.noThree.setTextColor(d_2.a(activity, R.color.text_color));

        drawable = c_2.b(activity, R.drawable.gradient_unselected);
        binding.noFour.setBackground(drawable);
        binding.noFour.setTextColor(d_2.a(activity, R.color.text_color));
    }

    public final void onSaveAction() {
        if (!f_2.m(selectedIndex, "-1")) {
            logEvent("share_swap_image");
        } else {
            logEvent("save_swap_image");
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The save or share action (SwapResultAction 8) is handed to the interstitial flow
            // with the SAVE trigger. Nothing happens when the fragment has no activity.
            InterstitialAdState.show(
                    activity, R.string.inner_interstitial, AdTrigger.SAVE, new SwapResultAction(this, 8), null, 76);
        }
    }

    @Override
    public final void onSaveRequested() {
        onSaveAction();
    }

    public final void loadResultImage(String url) {
        // Coin icons are refreshed on every image change, including after an upscale. This runs
        // even when the activity is null and the image loads are skipped.
        updateCoinIcons();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Log.i("image_error_in_face_swap", "image URL: " + url);
            FragmentSwapResultBinding binding = getBinding();
            ImageFilterView bgImage = binding.imageBg;

            // Two requests load the same URL: one into the background view with an extra
            // transformation, and one into the foreground view.
            RealImageLoader loader = e_2.I(bgImage.getContext());
            n3.h_2 builder = new n3.h_2(bgImage.getContext());
            builder.c = url;
            builder.c(bgImage);
            builder.l = x.E(fg.k_2.F0(new q3.a_2[]{new k5.a_2(activity, 3.0f)}));
            loader.b(builder.a());

            ImageFilterView imageView = binding.imageView;
            RealImageLoader loader1 = e_2.I(imageView.getContext());
            n3.h_2 builder1 = new n3.h_2(imageView.getContext());
            builder1.c = url;
            builder1.c(imageView);
            builder1.b();
            builder1.K = 1;
            loader1.b(builder1.a());
        }
    }

    public final void updateCoinIcons() {
        FragmentSwapResultBinding binding = getBinding();
        if (getCoinsManager().getCoins() < 1 && getCoinsManager().isAdAvailable()) {
            binding.coinIconTwo.setImageResource(R.drawable.ic_watch_ad_16);
        } else {
            binding.coinIconTwo.setImageResource(R.drawable.coin_minus_1);
        }
        // These thresholds mirror the coin checks in the select methods: 2x swaps to the ad icon
        // below 1 coin, 3x and 4x at 1 or fewer. Change them together, or the icon will disagree
        // with what a tap does. The 3x and 4x icons are set only while both UpscaleFlags
        // conditions hold.
        if (getCoinsManager().getCoins() <= 1 && getCoinsManager().isAdAvailable()) {
            if (o6.UpscaleFlags.enabled && f_2.m(o6.UpscaleFlags.enabledLive.d(), Boolean.TRUE)) {
                binding.coinIconThree.setImageResource(R.drawable.ic_watch_ad_16);
                binding.coinIconFour.setImageResource(R.drawable.ic_watch_ad_16);
            }
        } else {
            if (o6.UpscaleFlags.enabled && f_2.m(o6.UpscaleFlags.enabledLive.d(), Boolean.TRUE)) {
                binding.coinIconThree.setImageResource(R.drawable.coin_minus_2);
                binding.coinIconFour.setImageResource(R.drawable.coin_minus_2);
            }
        }
    }

    @Override
    public final void handleBack() {
        logEvent("back_from_result_swap");
        // Back behaviour depends on btnSave's current label, which updateSaveButton switches
        // between the save and share strings. Editing either string, or the label anywhere else,
        // changes whether the discard dialog appears.
        if (f_2.m(getBinding().btnSave.getText(), getString(R.string.save))) {

            p6.DialogConfirmBinding binding1 = p6.DialogConfirmBinding.inflate(getLayoutInflater());

            ta.h_2 dialog = getExitDialog();
            dialog.setContentView(binding1.getRoot());

            TextView title = (TextView) binding1.tvTitle;
            title.setText(getString(R.string.discard_changes));

            TextView description = (TextView) binding1.tvDescription;
            description.setText(getString(R.string.discard_changes_desc));

            MaterialButton discardButton = (MaterialButton) binding1.btnClearAll;
            discardButton.setText(getString(R.string.discard));

            // This is the same btnClearAll view as discardButton, so the label and the click
            // handler both land on one button.
            MaterialButton clearAllButton = (MaterialButton) binding1.btnClearAll;
            lj.ViewExtensions.setOnClick(clearAllButton, new SwapResultAction(this, 9));

            MaterialButton cancelButton = (MaterialButton) binding1.btnCancel;
            lj.ViewExtensions.setOnClick(cancelButton, new SwapResultAction(this, 10));
            getExitDialog().show();
        } else {
            // The swap state is reset before the base back handling runs, so a later visit does
            // not see this result.
            GalbeRioViewModel model = this.galbeRioViewModel;
            if (model != null) {
                model.resetState();
            }
            super.handleBack();
        }
    }

    /**
     * This calls the base handleBack directly and skips this class's discard dialog. It is reached
     * through callSuperHandleBack.
     */
    private void superHandleBack() {
        super.handleBack();
    }
}
