package com.dalratia.cognise_new.ui.fragments.saved;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import coil.RealImageLoader;

import com.bumptech.glide.l_2;
import com.dalratia.cognise_new.databases.AppDatabase;
import com.dalratia.cognise_new.databases.models.GeneratedImageModel;
import com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResultData;
import com.dalratia.cognise_new.retrofit.face_swap_api.domain.model.SwapResponse;

import lang.Lazy;

import intrinsics.Intrinsics;

import java.util.ArrayList;

import imageloading.ImageLoaders;

import clicks.ClickUtils;

import adapters.SavedImagesAdapter;
import adapters.SavedItemListener;

import bindings.SavedDetailFragmentBinding;

import delegates.LazyUtils;

import dialogs.AppDialog;

import savedui.BaseFragment;
import savedui.DeleteConfirmListener;
import savedui.PromptClickListener;
import savedui.SavedDetailAction;
import savedui.SavedImageClickListener;

import dialogbindings.DialogDeleteBinding;

import strings.TextUtils;

import urls.ImageUrlHelper;

import collect.ListUtils;

import arrays.ArrayUtils;

import transformation.ImageTransformation;

import blur.BlurTransformation;

import requests.ImageRequestBuilder;

import glideoptions.GlideOptions;

import effects.CornerTransform;

/**
 * Shows one saved result, either an art generation (sourceType "Art") or a face swap (any other
 * value), with its upscaled variants in a horizontal list and a delete action.
 */
public final class SavedDetailFragment extends BaseFragment implements SavedItemListener {
    public static final int defaultValue = 0;
    public int selectedIndex;
    public AppDatabase database;
    /**
     * Holds the image list handed to the adapter; it is cleared before each refill so variants are
     * not appended twice.
     */
    public final ArrayList imageUrls = new ArrayList<>();
    public String negativePromptDefault = "";
    /**
     * Defaults to "Art" until arguments are read in onViewCreated.
     */
    public String sourceType = "Art";
    public final Lazy binding = LazyUtils.lazy(new SavedDetailAction(this, 1));
    public final Lazy dialog = LazyUtils.lazy(new SavedDetailAction(this, 2));
    public final Lazy adapter = LazyUtils.lazy(new SavedDetailAction(this, 0));

    public final AppDialog getDialog() {
        return (AppDialog)this.dialog.getValue();
    }

    /**
     * Reuses one lazily created dialog, swapping in a fresh delete layout on each call; the
     * position, image and source flag are captured for the delete button.
     */
    public final void showDeleteDialog(int position, String image, boolean isFromArt) {
        final DialogDeleteBinding dialogDeleteBinding = DialogDeleteBinding.inflate(getLayoutInflater());
        getDialog().setContentView(dialogDeleteBinding.getRoot());
        getDialog().show();
        TextView btnCancel = (TextView) dialogDeleteBinding.btnCancel;
        Intrinsics.checkNotNullExpressionValue(btnCancel, "btnCancel");
        ClickUtils.setOnSafeClick(btnCancel, new SavedDetailAction(this, 4));
        TextView btnDelete = (TextView) dialogDeleteBinding.btnDelete;
        Intrinsics.checkNotNullExpressionValue(btnDelete, "btnDelete");
        ClickUtils.setOnSafeClick(btnDelete, new DeleteConfirmListener(this, isFromArt, position, image));
    }

    @Override
    public final void onGenerateResult(int position, GenerateImageResultData generateImageResultData) {
        Intrinsics.checkNotNullParameter(generateImageResultData, "generateImageResultData");
    }

    @Override
    public final void onItemSelected(int position) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        trackScreen("saved_detail_fragment");
        SavedDetailFragmentBinding savedDetailFragmentBinding = (SavedDetailFragmentBinding)this.binding.getValue();
        ConstraintLayout root = savedDetailFragmentBinding.root;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        BaseBundle arguments = getArguments();
        // With no arguments, String.valueOf turns the null into the text "null", which is not
        // "Art", so the face swap branch runs.
        this.sourceType = String.valueOf(arguments != null ? arguments.getString("isFrom", "Art") : null);
        Bundle imageArguments = getArguments();
        SwapResponse swapResponse = null;
        // Art results come under generate_data and swap results under generate_data1; either may
        // be null, and each branch below checks only its own.
        GeneratedImageModel generatedImage = imageArguments != null ? (GeneratedImageModel)imageArguments.getParcelable("generate_data") : null;
        Bundle swapArguments = getArguments();
        if (swapArguments != null) {
            swapResponse = (SwapResponse)swapArguments.getParcelable("generate_data1");
        }
        final SavedDetailFragmentBinding savedDetailFragmentBinding = (SavedDetailFragmentBinding)this.binding.getValue();
        boolean isFromArt = Intrinsics.areEqual(this.sourceType, "Art");
        final ArrayList resultImages = this.imageUrls;
        if (isFromArt) {
            Group groupArt = savedDetailFragmentBinding.groupArt;
            Intrinsics.checkNotNullExpressionValue(groupArt, "groupArt");
            groupArt.setVisibility(0);
            RecyclerView recyclerView = savedDetailFragmentBinding.rvResults;
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            recyclerView.setAdapter((SavedImagesAdapter)this.adapter.getValue());
            if (generatedImage != null) {
                resultImages.clear();
                // The list is hidden when no upscaled variant exists, so a lone original is not
                // shown as a one-item strip.
                if (generatedImage.getUpscaled2() == null && generatedImage.getUpscaled3() == null && generatedImage.getUpscaled4() == null) {
                    recyclerView.setVisibility(8);
                } else {
                    // The original comes first, followed by only the non-null upscales, e.g.
                    // original plus upscaled3 gives a list of two.
                    String image = generatedImage.getImage();
                    if (image != null) {
                        resultImages.add(image);
                    }
                    String upscaled2 = generatedImage.getUpscaled2();
                    if (upscaled2 != null) {
                        resultImages.add(upscaled2);
                    }
                    String upscaled3 = generatedImage.getUpscaled3();
                    if (upscaled3 != null) {
                        resultImages.add(upscaled3);
                    }
                    String upscaled4 = generatedImage.getUpscaled4();
                    if (upscaled4 != null) {
                        resultImages.add(upscaled4);
                    }
                    ((SavedImagesAdapter)this.adapter.getValue()).setImages(resultImages, false);
                }
            }
        }
        else {
            Group groupArt = savedDetailFragmentBinding.groupArt;
            Intrinsics.checkNotNullExpressionValue(groupArt, "groupArt");
            // The art-only group (style, steps, sampler and similar fields) is hidden for swap
            // results.
            groupArt.setVisibility(8);
            RecyclerView rvSavedImages = savedDetailFragmentBinding.rvResults;
            Intrinsics.checkNotNullExpressionValue(rvSavedImages, "rvResults");
            rvSavedImages.setVisibility(0);
            rvSavedImages.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            rvSavedImages.setAdapter((SavedImagesAdapter)this.adapter.getValue());
            if (swapResponse != null) {
                resultImages.clear();
                // Swap responses mark a missing upscale with an empty string rather than null;
                // when all three are empty the list is hidden.
                if (Intrinsics.areEqual(swapResponse.getUpscale2(), "") && Intrinsics.areEqual(swapResponse.getUpscale3(), "") && Intrinsics.areEqual(swapResponse.getUpscale4(), "")) {
                    rvSavedImages.setVisibility(8);
                }
                else {
                    rvSavedImages.setVisibility(0);
                    // The output path goes in first without an empty check, then only the
                    // non-empty upscales follow.
                    resultImages.add(swapResponse.getOutput_path());
                    if (!Intrinsics.areEqual(swapResponse.getUpscale2(), "")) {
                        resultImages.add(swapResponse.getUpscale2());
                    }
                    if (!Intrinsics.areEqual(swapResponse.getUpscale3(), "")) {
                        resultImages.add(swapResponse.getUpscale3());
                    }
                    if (!Intrinsics.areEqual(swapResponse.getUpscale4(), "")) {
                        resultImages.add(swapResponse.getUpscale4());
                    }
                    ((SavedImagesAdapter)this.adapter.getValue()).setImages(resultImages, true);
                }
            }
        }
        ImageView btnBack = savedDetailFragmentBinding.btnBack;
        Intrinsics.checkNotNullExpressionValue(btnBack, "btnBack");
        ClickUtils.setOnSafeClick(btnBack, new SavedDetailAction(this, 3));
        ImageView btnDeleteImage = savedDetailFragmentBinding.btnDelete;
        Intrinsics.checkNotNullExpressionValue(btnDeleteImage, "btnDelete");
        // Delete and image taps share one listener type; the last argument selects the action, and
        // it receives both models since only one is expected to be set.
        ClickUtils.setOnSafeClick(btnDeleteImage, new SavedImageClickListener(generatedImage, swapResponse, this, 0));
        final ImageFilterView imageView = savedDetailFragmentBinding.imageView;
        Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
        ClickUtils.setOnSafeClick(imageView, new SavedImageClickListener(generatedImage, swapResponse, this, 1));
        final TextView tvPrompt = savedDetailFragmentBinding.tvPrompt;
        Intrinsics.checkNotNullExpressionValue(tvPrompt, "tvPrompt");
        ClickUtils.setOnSafeClick(tvPrompt, new PromptClickListener(this, savedDetailFragmentBinding, 0));
        final TextView tvNegativePrompt = savedDetailFragmentBinding.tvNegativePrompt;
        Intrinsics.checkNotNullExpressionValue(tvNegativePrompt, "tvNegativePrompt");
        ClickUtils.setOnSafeClick(tvNegativePrompt, new PromptClickListener(this, savedDetailFragmentBinding, 1));
        String negativePrompt = "";
        ImageFilterView imageViewBg = savedDetailFragmentBinding.imageViewBg;
        if (Intrinsics.areEqual(this.sourceType, "Art")) {
            if (generatedImage != null) {
                // String.valueOf turns a null image or watermark into the text "null" rather than
                // throwing.
                String imge = String.valueOf(generatedImage.getImage());
                String imge_wtmk = String.valueOf(generatedImage.getWatermark());
                // The unwatermarked image is shown only once the watermark has been removed;
                // otherwise the watermarked copy is used.
                String finalImage = ImageUrlHelper.buildUrl(0, generatedImage.isWatermarkRemoved() ? imge : imge_wtmk);
                Context context = getContext();
                // Loading needs a context; without one no image loads, though the text fields are
                // still filled.
                if (context != null) {
                    RealImageLoader imageLoader = ImageLoaders.getImageLoader(imageView.getContext());
                    Context imageContext = imageView.getContext();
                    ImageRequestBuilder requestBuilder = new ImageRequestBuilder(imageContext);
                    requestBuilder.data = finalImage;
                    requestBuilder.target(imageView);
                    requestBuilder.setDefaults();
                    imageLoader.b(requestBuilder.build());
                    Intrinsics.checkNotNullExpressionValue(imageViewBg, "imageViewBg");
                    RealImageLoader bgImageLoader = ImageLoaders.getImageLoader(imageViewBg.getContext());
                    Context bgContext = imageViewBg.getContext();
                    ImageRequestBuilder bgRequestBuilder = new ImageRequestBuilder(bgContext);
                    bgRequestBuilder.data = finalImage;
                    bgRequestBuilder.target(imageViewBg);
                    // The background is the same image blurred at radius 3.0, set behind the sharp
                    // foreground copy.
                    ImageTransformation blur = new BlurTransformation(context, 3.0f);
                    bgRequestBuilder.transformations = ListUtils.asList(ArrayUtils.toList(new ImageTransformation[]{(ImageTransformation)blur}));
                    bgImageLoader.b(bgRequestBuilder.build());
                }
                tvPrompt.setText(generatedImage.getPrompt());
                // A blank or null negative prompt leaves the field empty; a null becomes the text
                // "null", which is not blank, hence the explicit check.
                if (!TextUtils.isBlank(String.valueOf(generatedImage.getNegative_prompt()))) {
                    negativePrompt = generatedImage.getNegative_prompt();
                }
                tvNegativePrompt.setText(negativePrompt);
                savedDetailFragmentBinding.tvStyle.setText(generatedImage.getStyles());
                savedDetailFragmentBinding.tvAspectRatio.setText(generatedImage.getAspect_ratio());
                // Numeric settings are turned into strings, because passing an int to setText
                // would be read as a resource id.
                String cfgScale = String.valueOf(generatedImage.getCfg_scale());
                savedDetailFragmentBinding.tvCfgScale.setText(cfgScale);
                String steps = String.valueOf(generatedImage.getSteps());
                savedDetailFragmentBinding.tvSteps.setText(steps);
                savedDetailFragmentBinding.tvSampler.setText(generatedImage.getSampler_name());
            }
        }
        else {
            if (swapResponse != null) {
                // Swap output paths go through the same URL builder as art images, but with type
                // 2.
                String people_swap_output = ImageUrlHelper.buildUrl(2, swapResponse.getOutput_path());
                Context swapContext = getContext();
                if (swapContext != null) {
                    // The background gets a rounded-corner transform with arguments 50 and 3; the
                    // foreground loads the same URL without it.
                    com.bumptech.glide.b_2.b(swapContext).b(swapContext).m(people_swap_output).v(GlideOptions.transform(new CornerTransform(50, 3))).y(imageViewBg);
                    ((l_2) com.bumptech.glide.b_2.b(swapContext).b(swapContext).m(people_swap_output).j()).y(imageView);
                }
            }
        }
    }
}
