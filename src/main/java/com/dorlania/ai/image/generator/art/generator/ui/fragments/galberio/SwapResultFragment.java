/*
 * Shows a face swap result from GalbeRioViewModel's SwapResponse, lets the user view it at 2x, 3x
 * or 4x upscale, and saves or shares it. Each upscale option either shows a result the response
 * already holds or, after a coin check, asks LamaApiViewModel for one through requestUpscale,
 * whose handlers run on the main thread. The save button's label acts as shared state:
 * updateSaveButton switches it between save and share, and saveOrShare and handleBackPressed read
 * it back to choose between saving and sharing and between the discard dialog and leaving. Clicks
 * are wired through SwapResultLambda kinds, and the layout comes from a lazily built
 * SwapResultBinding that onCreateView returns as the root.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio;

import android.app.AlertDialog;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import coil.Coil;
import coil.request.ImageRequest;

import com.dorlania.ai.image.generator.art.generator.R;
import com.dorlania.ai.image.generator.art.generator.databinding.DialogConfirmBinding;
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse;
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.presentation.GalbeRioViewModel;
import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.presentation.LamaApiViewModel;
import com.dorlania.ai.image.generator.art.generator.utils.Constants;
import com.dorlania.ai.image.generator.art.generator.utils.Extensions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import app.ads.InterstitialAdHelper;
import app.billing.BillingManager;
import app.galberio.DialogClickListener;
import app.galberio.LoadSwapResponseTask;
import app.galberio.NoOpAction;
import app.galberio.SwapBottomSheetFragment;
import app.galberio.SwapResultLambda;
import app.galberio.UpscaleErrorHandler;
import app.galberio.UpscaleSuccessHandler;
import app.layout.binding.SwapResultBinding;
import app.ui.callbacks.BottomSheetFragment;

import drawing.constants.BlurTransformation;
import java.util.Collections;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SwapResultFragment extends SwapBottomSheetFragment {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Created on the first getBinding call; after that the same binding is returned every time, so
     * every view lookup in the class reaches the same views.
     */
    private final Lazy binding = LazyKt.lazy(new SwapResultLambda(this, 0));
    public String imageUrl = "";
    /**
     * Starts as "-1". saveImage picks its analytics event by checking against this same
     * literal, so keep the two in step.
     */
    public String selectedIndex = "-1";
    /**
     * Created only when showDiscardDialog first asks for it; later calls reuse this one dialog and
     * replace its content.
     */
    private final Lazy discardDialog = LazyKt.lazy(new SwapResultLambda(this, 1));
    /** Where the first save put the image on this device (set by SwapDialogHandler); share sends it. */
    public String savedImagePath = null;

    /**
     * Static so handlers outside the class can flip the label. saveOrShare and handleBackPressed
     * compare the label with R.string.save, so the text itself records whether the image has been
     * saved. With no context, the label stays as it was.
     */
    public static final void updateSaveButton(SwapResultFragment fragment, boolean isShare) {
        SwapResultBinding binding = fragment.getBinding();
        Context context = fragment.getContext();
        if (context != null) {
            if (isShare) {
                binding.getSaveButton().setText(fragment.getString(R.string.share));
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_share);
                binding.getSaveButton().setIcon(drawable);
            } else {
                binding.getSaveButton().setText(fragment.getString(R.string.save));
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_download);
                binding.getSaveButton().setIcon(drawable);
            }
        }
    }

    // Lets the callbacks run the base back handling.
    public static final void discardResult(SwapResultFragment fragment) {
        fragment.superHandleBack();
    }

    /**
     * All three select methods share this shape. With no view model or response, nothing happens.
     * An empty upscale4 means no 4x result exists yet, so one is requested. Otherwise the stored
     * result is highlighted and shown. The handler index passed here is 0, while 3x uses 1 and 2x
     * uses 2.
     */
    public static final void onUpscale4Selected(SwapResultFragment fragment, boolean isAction) {
        SwapResultBinding binding = fragment.getBinding();
        GalbeRioViewModel galbeRioViewModel = fragment.getGalbeRioViewModel();
        if (galbeRioViewModel != null) {
            SwapResponse swapResponse = galbeRioViewModel.getSwapResponse();
            if (swapResponse != null) {
                if ("".equals(swapResponse.getUpscale4())) {
                    // 4x costs two coins: with 1 coin, 2 > 1 holds, so the not-enough-coins dialog
                    // opens instead of the request. isAction true skips this check and goes
                    // straight to the request.
                    if (2 > fragment.getPreferences().getCoins() && !isAction) {
                        fragment.showNotEnoughCoinsDialog((Function0) new SwapResultLambda(fragment, 12), (Function0) new SwapResultLambda(fragment, 13),
                                (Function0) new SwapResultLambda(fragment, 15), NoOpAction.Companion.getACTION_21());
                    } else {
                        // The progress sheet opens before the request is sent; success and failure
                        // are then left to the handlers built with the same index.
                        fragment.showUpscaleProgress(new SwapResultLambda(fragment, 11));

                        LamaApiViewModel viewModel = fragment.getLamaApiViewModel();
                        // The input is output_path, the plain swap result, not any upscale fetched
                        // earlier.
                        fragment.requestUpscale(viewModel, "4", Constants.INSTANCE.getImageUrl(swapResponse.getOutput_path(), 2),
                                new UpscaleSuccessHandler(fragment, binding, swapResponse, isAction, 0),
                                new UpscaleErrorHandler(fragment, 0));
                    }
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        // All options are cleared first so only the tapped one ends up
                        // highlighted.
                        fragment.resetButtonStyles(activity);
                        TextView textView = binding.getUpscale4Option();
                        textView.setBackground(ContextCompat.getDrawable(activity, R.drawable.gradient_selected));
                        TextView textView1 = binding.getUpscale4Option();
                        int color2 = ContextCompat.getColor(activity, R.color.always_white);
                        textView1.setTextColor(color2);
                    }
                    // The stored upscale result goes through getImageUrl with 1, while request
                    // inputs use 2. Keep this difference when adding options.
                    fragment.loadResultImage(Constants.INSTANCE.getImageUrl(swapResponse.getUpscale4(), 1));
                }
            }
        }
    }

    /**
     * Same flow as onUpscale4Selected for 3x, with handler index 1 and lambda kinds 16 to 20.
     */
    public static final void onUpscale3Selected(SwapResultFragment fragment, boolean isAction) {
        SwapResultBinding binding = fragment.getBinding();
        GalbeRioViewModel galbeRioViewModel = fragment.getGalbeRioViewModel();
        if (galbeRioViewModel != null) {
            SwapResponse swapResponse = galbeRioViewModel.getSwapResponse();
            if (swapResponse != null) {
                if ("".equals(swapResponse.getUpscale3())) {
                    // Same two-coin threshold as 4x.
                    if (2 > fragment.getPreferences().getCoins() && !isAction) {
                        fragment.showNotEnoughCoinsDialog((Function0) new SwapResultLambda(fragment, 17), (Function0) new SwapResultLambda(fragment, 18),
                                (Function0) new SwapResultLambda(fragment, 20), NoOpAction.Companion.getACTION_22());
                    } else {
                        fragment.showUpscaleProgress(new SwapResultLambda(fragment, 16));

                        LamaApiViewModel viewModel = fragment.getLamaApiViewModel();
                        fragment.requestUpscale(viewModel, "3", Constants.INSTANCE.getImageUrl(swapResponse.getOutput_path(), 2),
                                new UpscaleSuccessHandler(fragment, binding, swapResponse, isAction, 1),
                                new UpscaleErrorHandler(fragment, 1));
                    }
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        fragment.resetButtonStyles(activity);
                        TextView textView = binding.getUpscale3Option();
                        textView.setBackground(ContextCompat.getDrawable(activity, R.drawable.gradient_selected));
                        TextView textView1 = binding.getUpscale3Option();
                        int color1 = ContextCompat.getColor(activity, R.color.always_white);
                        textView1.setTextColor(color1);
                    }
                    fragment.loadResultImage(Constants.INSTANCE.getImageUrl(swapResponse.getUpscale3(), 1));
                }
            }
        }
    }

    /**
     * The 2x version, with handler index 2 and the lowest coin threshold of the three.
     */
    public static final void onUpscale2Selected(SwapResultFragment fragment, boolean isAction) {
        SwapResultBinding binding = fragment.getBinding();
        GalbeRioViewModel galbeRioViewModel = fragment.getGalbeRioViewModel();
        if (galbeRioViewModel != null) {
            SwapResponse swapResponse = galbeRioViewModel.getSwapResponse();
            if (swapResponse != null) {
                // Only logged; the request below builds the same URL again.
                String path = Constants.INSTANCE.getImageUrl(swapResponse.getOutput_path(), 2);
                Log.i("check_error_url", "Result: ".concat(path));

                if ("".equals(swapResponse.getUpscale2())) {
                    // 2x costs one coin: the dialog opens only at 0 coins (1 > 0), so a user with
                    // exactly 1 coin gets the upscale.
                    if (1 > fragment.getPreferences().getCoins() && !isAction) {
                        fragment.showNotEnoughCoinsDialog((Function0) new SwapResultLambda(fragment, 22), (Function0) new SwapResultLambda(fragment, 23),
                                (Function0) new SwapResultLambda(fragment, 25), NoOpAction.Companion.getACTION_23());
                    } else {
                        fragment.showUpscaleProgress(new SwapResultLambda(fragment, 21));

                        LamaApiViewModel viewModel = fragment.getLamaApiViewModel();
                        fragment.requestUpscale(viewModel, "2", Constants.INSTANCE.getImageUrl(swapResponse.getOutput_path(), 2),
                                new UpscaleSuccessHandler(fragment, binding, swapResponse, isAction, 2),
                                new UpscaleErrorHandler(fragment, 2));
                    }
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        fragment.resetButtonStyles(activity);
                        TextView textView1 = binding.getUpscale2Option();
                        textView1.setBackground(ContextCompat.getDrawable(activity, R.drawable.gradient_selected));
                        TextView textView = binding.getUpscale2Option();
                        int color = ContextCompat.getColor(activity, R.color.always_white);
                        textView.setTextColor(color);
                    }
                    fragment.loadResultImage(Constants.INSTANCE.getImageUrl(swapResponse.getUpscale2(), 1));
                }
            }
        }
    }

    /** The upscaling sheet; its cancel runs onCancel. */
    private void showUpscaleProgress(SwapResultLambda onCancel) {
        BottomSheetFragment.Companion.showGenerateImageBottomSheet(this, false, true, false, false, null, (Function0) onCancel, NoOpAction.Companion.getACTION_24());
    }

    /** The upscale request; its answer comes on an IO thread and is handled on the main thread. */
    private void requestUpscale(LamaApiViewModel viewModel, String scale, String url, UpscaleSuccessHandler onSuccess, UpscaleErrorHandler onError) {
        // Both callbacks return Unit, as the view model's Kotlin function types require. The
        // success path passes only response.getData() on. The error path turns the message into a
        // string, so a null message arrives as "null".
        viewModel.upScale(scale, url, response -> {
            runOnMain(() -> onSuccess.invoke(response.getData()));
            return Unit.INSTANCE;
        }, response -> {
            runOnMain(() -> onError.invoke(String.valueOf(response.getMessage())));
            return Unit.INSTANCE;
        });
    }

    public final SwapResultBinding getBinding() {
        return (SwapResultBinding) binding.getValue();
    }

    public final BottomSheetDialog getDiscardDialog() {
        return (BottomSheetDialog) discardDialog.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The screen view is logged on every view creation, before the root is returned.
        logScreenView("swap_result_fragment");
        ConstraintLayout root = getBinding().getRoot();
        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-read on every resume, so the count reflects coin changes made while another screen
        // was on top.
        TextView tvCoins = getBinding().getCoinsLayout().getTvCoins();
        tvCoins.setText(String.valueOf(getPreferences().getCoins()));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwapResultBinding binding = getBinding();

        ImageView btnBack = binding.getBtnBack();
        // The back button is wired even without an activity; everything below needs one.
        Extensions.INSTANCE.setOnOneClickListener(btnBack, 600L, (Function0) new SwapResultLambda(this, 2));

        FragmentActivity activity = getActivity();
        if (activity != null) {
            MaterialButton btnSave = binding.getSaveButton();
            // Every button here uses the same 600 interval with setOnOneClickListener.
            Extensions.INSTANCE.setOnOneClickListener(btnSave, 600L, (Function0) new SwapResultLambda(this, 3));

            LinearLayout coinsLayout = binding.getCoinsLayout().getRoot();
            Extensions.INSTANCE.setOnOneClickListener(coinsLayout, 600L, (Function0) new SwapResultLambda(this, 4));

            View watermark = binding.getIvWatermark();
            // GONE, so the watermark takes no layout space until something shows it
            // again. Its click handler and the original-size option's (DispatchLambda2 kind 7)
            // are not in the build.
            watermark.setVisibility(View.GONE);

            TextView noTwo = binding.getUpscale2Option();
            // Kinds 5, 6 and 7 wire the 2x, 3x and 4x options to their select methods.
            Extensions.INSTANCE.setOnOneClickListener(noTwo, 600L, (Function0) new SwapResultLambda(this, 5));
            TextView noThree = binding.getUpscale3Option();
            Extensions.INSTANCE.setOnOneClickListener(noThree, 600L, (Function0) new SwapResultLambda(this, 6));
            TextView noFour = binding.getUpscale4Option();
            Extensions.INSTANCE.setOnOneClickListener(noFour, 600L, (Function0) new SwapResultLambda(this, 7));

            GalbeRioViewModel galbeRioViewModel = getGalbeRioViewModel();
            if (galbeRioViewModel != null) {
                SwapResponse item = galbeRioViewModel.getSwapResponse();
                if (item != null) {
                    String str = item.getOutput_path();
                    if (str != null) {
                        Log.i("check_on_home_checker", "result: " + str);
                        // Within this class only this line sets imageUrl. Picking an upscale
                        // option changes the picture but not imageUrl, and imageUrl is the value
                        // saveOrShare hands to LoadSwapResponseTask.
                        this.imageUrl = Constants.INSTANCE.getImageUrl(str, 2);
                        loadResultImage(this.imageUrl);
                    }
                }
            }
        }
    }

    /**
     * Puts all four options, 1x included, back to the unselected look; callers then highlight one.
     * A fresh drawable is fetched for each view rather than one instance being shared between
     * backgrounds.
     */
    public final void resetButtonStyles(FragmentActivity activity) {
        SwapResultBinding binding = getBinding();
        binding.getBtnUpscale1x().setBackground(ContextCompat.getDrawable(activity, R.drawable.gradient_unselected));
        TextView textView = binding.getBtnUpscale1x();
        int color = ContextCompat.getColor(activity, R.color.text_color);
        textView.setTextColor(color);

        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.gradient_unselected);
        binding.getUpscale2Option().setBackground(drawable);
        binding.getUpscale2Option().setTextColor(ContextCompat.getColor(activity, R.color.text_color));

        drawable = ContextCompat.getDrawable(activity, R.drawable.gradient_unselected);
        binding.getUpscale3Option().setBackground(drawable);
        binding.getUpscale3Option().setTextColor(ContextCompat.getColor(activity, R.color.text_color));

        drawable = ContextCompat.getDrawable(activity, R.drawable.gradient_unselected);
        binding.getUpscale4Option().setBackground(drawable);
        binding.getUpscale4Option().setTextColor(ContextCompat.getColor(activity, R.color.text_color));
    }

    public final void saveImage() {
        // Any value other than "-1" counts as a share, an empty string included.
        if (!"-1".equals(selectedIndex)) {
            sendAnalyticsEvent("share_swap_image");
        } else {
            sendAnalyticsEvent("save_swap_image");
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The save or share is handed to the interstitial flow. Nothing happens when the
            // fragment has no activity.
            InterstitialAdHelper.INSTANCE.show(activity, R.string.inner_interstitial, NoOpAction.Companion.getACTION_25(), () -> {
                saveOrShare(activity);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Once the save button reads share, the saved image is shared; else the result is saved
     * (LoadSwapResponseTask, off the main thread).
     */
    private void saveOrShare(FragmentActivity activity) {
        GalbeRioViewModel model = getGalbeRioViewModel();
        SwapResponse response = model == null ? null : model.getSwapResponse();
        // The ad callback can arrive after the fragment has left; getString below throws when the
        // fragment is not attached, so the method returns early then.
        if (response == null || !isAdded()) return;
        // Sharing needs both a saved path and a label other than save. Example: once a save has
        // set savedImagePath and the label reads share, the next tap shares that file and runs no
        // new save.
        if (savedImagePath != null && !getString(R.string.save).contentEquals(getBinding().getSaveButton().getText())) {
            Constants.INSTANCE.shareImage(activity, savedImagePath, null);
            return;
        }
        // The task gets the binding and the activity so it can update the UI itself. It runs in
        // the fragment's lifecycle scope, so it is cancelled when the fragment is destroyed.
        LoadSwapResponseTask task = new LoadSwapResponseTask(this, response, activity, imageUrl, getBinding());
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> task.run(continuation));
    }

    /** Storage access was refused for good: the app's settings page can grant it. */
    public final void showStoragePermissionDialog() {
        // Cancel has no listener, so it only closes the dialog; the positive button goes to
        // DialogClickListener kind 0.
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.storage_permission_needed)
                .setPositiveButton(R.string.open_settings, new DialogClickListener(this, 0))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public final void loadResultImage(String url) {
        // Coin icons are refreshed before the activity check, so they update even when no image
        // gets loaded.
        updateCoinIcons();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Log.i("image_error_in_face_swap", "image URL: " + url);
            SwapResultBinding binding = getBinding();
            ImageFilterView bgImage = binding.getImageBg();

            // The same URL feeds two requests: a blurred copy with radius 3.0f fills the
            // background, and the sharp one goes in the main view. Coil loads both asynchronously,
            // so either may appear first.
            ImageRequest bgRequest = new ImageRequest.Builder(bgImage.getContext()).data(url).target(bgImage)
                    .transformations(Collections.singletonList(new BlurTransformation(activity, 3.0f))).build();
            Coil.imageLoader(bgImage.getContext()).enqueue(bgRequest);

            ImageFilterView imageView = binding.getImageView();
            ImageRequest request = new ImageRequest.Builder(imageView.getContext()).data(url).target(imageView).build();
            Coil.imageLoader(imageView.getContext()).enqueue(request);
        }
    }

    public final void updateCoinIcons() {
        SwapResultBinding binding = getBinding();
        // Example: with 0 coins and dontAskToWatchAd on, 2x shows the ad icon. At 1 coin, 2x shows
        // minus 1, while 3x and 4x show the ad icon for premium users. With dontAskToWatchAd off,
        // only coin icons are set.
        if (getPreferences().getCoins() < 1 && getPreferences().getDontAskToWatchAd()) {
            binding.getCrownTwo().setImageResource(R.drawable.ic_watch_ad_16);
        } else {
            binding.getCrownTwo().setImageResource(R.drawable.coin_minus_1);
        }
        // These thresholds mirror the coin checks in the select methods: 2x swaps to the ad icon
        // below 1 coin, 3x and 4x at 1 or fewer. Change them together, or the icon will disagree
        // with what a tap does. The 3x and 4x icons are set only for premium users; the others
        // keep the crowns.
        if (getPreferences().getCoins() <= 1 && getPreferences().getDontAskToWatchAd()) {
            // Both the isPremium flag and the current premiumStatus value must be true.
            if (BillingManager.isPremium && Boolean.TRUE.equals(BillingManager.premiumStatus.getValue())) {
                binding.getCrownThree().setImageResource(R.drawable.ic_watch_ad_16);
                binding.getCrownFour().setImageResource(R.drawable.ic_watch_ad_16);
            }
        } else {
            if (BillingManager.isPremium && Boolean.TRUE.equals(BillingManager.premiumStatus.getValue())) {
                binding.getCrownThree().setImageResource(R.drawable.coin_minus_2);
                binding.getCrownFour().setImageResource(R.drawable.coin_minus_2);
            }
        }
    }

    @Override
    public final void handleBackPressed() {
        sendAnalyticsEvent("back_from_result_swap");
        // If the label still reads save, the result was never saved and leaving would lose it, so
        // the discard dialog asks first. After a save, the view model is reset before leaving.
        if (getString(R.string.save).contentEquals(getBinding().getSaveButton().getText())) {
            showDiscardDialog();
        } else {
            GalbeRioViewModel model = getGalbeRioViewModel();
            if (model != null) {
                model.resetVm();
            }
            super.handleBackPressed();
        }
    }

    public final void showDiscardDialog() {
        // A new layout is inflated on each call and set into the one lazily made dialog, so its
        // texts and listeners are bound again every time.
        DialogConfirmBinding binding1 = DialogConfirmBinding.inflate(getLayoutInflater());

        BottomSheetDialog dialog = getDiscardDialog();
        dialog.setContentView(binding1.getRoot());

        TextView title = binding1.getTvTitle();
        title.setText(getString(R.string.discard_changes));

        TextView description = binding1.getTvDescription();
        description.setText(getString(R.string.discard_changes_desc));

        MaterialButton discardButton = binding1.getBtnClearAll();
        discardButton.setText(getString(R.string.discard));

        // This is the same button as discardButton: getBtnClearAll is read twice, so the discard
        // text and the kind 9 listener both land on it.
        MaterialButton clearAllButton = binding1.getBtnClearAll();
        Extensions.INSTANCE.setOnOneClickListener(clearAllButton, 600L, (Function0) new SwapResultLambda(this, 9));

        MaterialButton cancelButton = binding1.getBtnCancel();
        Extensions.INSTANCE.setOnOneClickListener(cancelButton, 600L, (Function0) new SwapResultLambda(this, 10));
        getDiscardDialog().show();
    }

    /**
     * This calls the base back handling directly and skips this class's discard dialog. It is
     * reached through discardResult.
     */
    private void superHandleBack() {
        // Besides the discard dialog, this path also skips the resetVm call that handleBackPressed
        // makes after a save.
        super.handleBackPressed();
    }
}
