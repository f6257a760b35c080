/*
 * Reads three arguments and fills the detail screen from whichever saved result they carry.
 * "isFrom" picks the branch, "generate_data" supplies a GeneratedImageModel for art, and
 * "generate_data1" supplies a SwapResponse for swaps. imageUrls is rebuilt from the main image and
 * its upscaled variants and handed to the lazy ImagePathAdapter. The main and blurred background
 * previews are loaded with Coil for art and Glide for swaps. Back, delete, preview and prompt taps
 * all use a 600 ms one-click guard. Delete opens a bottom sheet whose buttons hand the choice to
 * callback objects. appDatabase is set in onAttach, so it is available before any view callback
 * runs.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments.saved;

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

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.transform.Transformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorlania.ai.image.generator.art.generator.MApp;
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase;
import com.dorlania.ai.image.generator.art.generator.databases.models.GeneratedImageModel;
import com.dorlania.ai.image.generator.art.generator.databinding.DialogDeleteBinding;
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResultData;
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse;
import com.dorlania.ai.image.generator.art.generator.utils.Constants;
import com.dorlania.ai.image.generator.art.generator.utils.Extensions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collections;

import app.di.AppComponent;
import app.layout.binding.SavedDetailBinding;
import app.saved.callbacks.CopyTextLambda;
import app.saved.callbacks.DeleteConfirmLambda;
import app.saved.callbacks.SavedDetailLambda;
import app.saved.callbacks.SavedItemActionLambda;
import app.ui.ImagePathAdapter;

import base.BaseFragment;

import drawing.constants.BlurTransformation;

/**
 * Shows one saved result, either an art generation (imageType "Art") or a face swap (any other
 * value), with its upscaled variants in a horizontal list and a delete action.
 */
public final class SavedDetailFragment extends BaseFragment {
    public static final int defaultValue = 0;
    public int selectedPosition;
    /**
     * The image picked in the strip (set by ItemClickListener); the preview opens it when it is not
     * the first one.
     */
    public String selectedImagePath = "";
    /**
     * Null until onAttach runs.
     */
    public AppDatabase appDatabase;
    /**
     * Holds the main image followed by upscaled variants in order 2, 3, 4. The same list object is
     * passed to the adapter's updateList.
     */
    public final ArrayList imageUrls = new ArrayList<>();
    public String negativePromptDefault = "";
    /**
     * Defaults to "Art" but is always overwritten in onViewCreated.
     */
    public String imageType = "Art";
    private final Lazy binding = LazyKt.lazy(new SavedDetailLambda(this, 1));
    private final Lazy dialog = LazyKt.lazy(new SavedDetailLambda(this, 2));
    public final Lazy adapter = LazyKt.lazy(new SavedDetailLambda(this, 0));

    /**
     * Returns the lazily created binding, so onCreateView and onViewCreated work on the same view
     * tree.
     */
    public final SavedDetailBinding getBinding() {
        return (SavedDetailBinding)this.binding.getValue();
    }

    /**
     * One dialog instance is reused across calls. Each showDeleteDialog call gives it a freshly
     * inflated content view.
     */
    public final BottomSheetDialog getDeleteDialog() {
        return (BottomSheetDialog)this.dialog.getValue();
    }

    /** Fills the database from the application component, as the Hilt base does. */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the application object is MApp. Any other application class throws
        // ClassCastException here.
        AppComponent component = (AppComponent) ((MApp) context.getApplicationContext()).generatedComponent();
        this.appDatabase = (AppDatabase) component.getAppDatabaseProvider().get();
    }

    /**
     * The confirm callback captures position, image and isFromArt at the time the dialog opens.
     * Both buttons ignore repeat taps within 600 ms.
     */
    public final void showDeleteDialog(int position, String image, boolean isFromArt) {
        final DialogDeleteBinding dialogDeleteBinding = DialogDeleteBinding.inflate(getLayoutInflater());
        getDeleteDialog().setContentView(dialogDeleteBinding.getRoot());
        getDeleteDialog().show();
        TextView btnCancel = (TextView) dialogDeleteBinding.getBtnCancel();
        Intrinsics.checkNotNullExpressionValue(btnCancel, "btnCancel");
        Extensions.INSTANCE.setOnOneClickListener(btnCancel, 600L, (Function0) new SavedDetailLambda(this, 4));
        TextView btnDelete = (TextView) dialogDeleteBinding.getBtnDelete();
        Intrinsics.checkNotNullExpressionValue(btnDelete, "btnDelete");
        Extensions.INSTANCE.setOnOneClickListener(btnDelete, 600L, new DeleteConfirmLambda(this, isFromArt, position, image));
    }

    public final void onGenerateResult(int position, GenerateImageResultData generateImageResultData) {
        // Only checks that the argument is non-null and otherwise has no effect.
        Intrinsics.checkNotNullParameter(generateImageResultData, "generateImageResultData");
    }

    public final void onItemSelected(int position) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        logScreenView("saved_detail_fragment");
        SavedDetailBinding savedDetailFragmentBinding = getBinding();
        ConstraintLayout root = savedDetailFragmentBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        BaseBundle arguments = getArguments();
        // Worked example: if there are no arguments, String.valueOf(null) yields "null", which is
        // not "Art", so the swap branch runs. With arguments but no "isFrom" key, the value is
        // "Art".
        this.imageType = String.valueOf(arguments != null ? arguments.getString("isFrom", "Art") : null);
        Bundle imageArguments = getArguments();
        SwapResponse swapResponse = null;
        // Both parcelables are read independently, so either, both or neither may be null.
        GeneratedImageModel generatedImage = imageArguments != null ? (GeneratedImageModel)imageArguments.getParcelable("generate_data") : null;
        Bundle swapArguments = getArguments();
        if (swapArguments != null) {
            swapResponse = (SwapResponse)swapArguments.getParcelable("generate_data1");
        }
        final SavedDetailBinding savedDetailFragmentBinding = getBinding();
        // The match is exact and case-sensitive, so "art" takes the swap branch.
        boolean isFromArt = Intrinsics.areEqual(this.imageType, "Art");
        final ArrayList resultImages = this.imageUrls;
        if (isFromArt) {
            Group groupArt = savedDetailFragmentBinding.getGroupArt();
            Intrinsics.checkNotNullExpressionValue(groupArt, "groupArt");
            groupArt.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = savedDetailFragmentBinding.getRvResults();
            // Orientation 0 is horizontal, and the list is not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            recyclerView.setAdapter((ImagePathAdapter)this.adapter.getValue());
            // When there is no model, the list is left untouched and the strip keeps the
            // visibility from the layout.
            if (generatedImage != null) {
                resultImages.clear();
                // The strip is hidden only when all three upscaled paths are null. Example: with
                // only upscaled3 set, the list becomes [image, upscaled3].
                if (generatedImage.getUpscaled2() == null && generatedImage.getUpscaled3() == null && generatedImage.getUpscaled4() == null) {
                    recyclerView.setVisibility(View.GONE);
                } else {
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
                    ((ImagePathAdapter)this.adapter.getValue()).updateList(resultImages, false);
                }
            }
        }
        else {
            Group groupArt = savedDetailFragmentBinding.getGroupArt();
            Intrinsics.checkNotNullExpressionValue(groupArt, "groupArt");
            groupArt.setVisibility(View.GONE);
            // Unlike the art branch, the strip is made visible first and hidden only if every
            // upscale is empty.
            RecyclerView rvSavedImages = savedDetailFragmentBinding.getRvResults();
            Intrinsics.checkNotNullExpressionValue(rvSavedImages, "rvResults");
            rvSavedImages.setVisibility(View.VISIBLE);
            rvSavedImages.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            rvSavedImages.setAdapter((ImagePathAdapter)this.adapter.getValue());
            if (swapResponse != null) {
                resultImages.clear();
                // Swap data marks missing upscales with "" rather than null. A null upscale is not
                // equal to "", so it counts as present and is added to the list.
                if (Intrinsics.areEqual(swapResponse.getUpscale2(), "") && Intrinsics.areEqual(swapResponse.getUpscale3(), "") && Intrinsics.areEqual(swapResponse.getUpscale4(), "")) {
                    rvSavedImages.setVisibility(View.GONE);
                }
                else {
                    rvSavedImages.setVisibility(View.VISIBLE);
                    // The output path is always added first, without an emptiness check.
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
                    ((ImagePathAdapter)this.adapter.getValue()).updateList(resultImages, true);
                }
            }
        }
        ImageView btnBack = savedDetailFragmentBinding.getBtnBack();
        Intrinsics.checkNotNullExpressionValue(btnBack, "btnBack");
        // Back, delete and preview get both models, and one of them may be null depending on the
        // branch.
        Extensions.INSTANCE.setOnOneClickListener(btnBack, 600L, (Function0) new SavedDetailLambda(this, 3));
        ImageView btnDeleteImage = savedDetailFragmentBinding.getBtnDelete();
        Intrinsics.checkNotNullExpressionValue(btnDeleteImage, "btnDelete");
        Extensions.INSTANCE.setOnOneClickListener(btnDeleteImage, 600L, new SavedItemActionLambda(generatedImage, swapResponse, this, 0));
        final ImageFilterView imageView = savedDetailFragmentBinding.getImageView();
        Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
        Extensions.INSTANCE.setOnOneClickListener(imageView, 600L, new SavedItemActionLambda(generatedImage, swapResponse, this, 1));
        final TextView tvPrompt = savedDetailFragmentBinding.getTvPrompt();
        Intrinsics.checkNotNullExpressionValue(tvPrompt, "tvPrompt");
        // Prompt and negative prompt each get their own copy handler, told apart by the last
        // argument.
        Extensions.INSTANCE.setOnOneClickListener(tvPrompt, 600L, new CopyTextLambda(this, savedDetailFragmentBinding, 0));
        final TextView tvNegativePrompt = savedDetailFragmentBinding.getTvNegativePrompt();
        Intrinsics.checkNotNullExpressionValue(tvNegativePrompt, "tvNegativePrompt");
        Extensions.INSTANCE.setOnOneClickListener(tvNegativePrompt, 600L, new CopyTextLambda(this, savedDetailFragmentBinding, 1));
        // Stays "" unless the art model has a non-blank negative prompt.
        String negativePrompt = "";
        ImageFilterView imageViewBg = savedDetailFragmentBinding.getImageViewBg();
        if (Intrinsics.areEqual(this.imageType, "Art")) {
            if (generatedImage != null) {
                String imge = String.valueOf(generatedImage.getImage());
                String imge_wtmk = String.valueOf(generatedImage.getWatermark());
                // Uses the plain image when the watermark was removed, otherwise the watermarked
                // one. A null path becomes the string "null" through String.valueOf before it
                // reaches getImageUrl.
                String finalImage = Constants.INSTANCE.getImageUrl(generatedImage.isWatermarkRemoved() ? imge : imge_wtmk, 0);
                Context context = getContext();
                // Image loading is skipped when the fragment has no context, but the text fields
                // below are still filled.
                if (context != null) {
                    // Two separate Coil requests load the same URL, one into each view.
                    ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                    Context imageContext = imageView.getContext();
                    ImageRequest.Builder requestBuilder = new ImageRequest.Builder(imageContext);
                    requestBuilder.data(finalImage);
                    requestBuilder.target(imageView);
                    imageLoader.enqueue(requestBuilder.build());
                    Intrinsics.checkNotNullExpressionValue(imageViewBg, "imageViewBg");
                    ImageLoader bgImageLoader = Coil.imageLoader(imageViewBg.getContext());
                    Context bgContext = imageViewBg.getContext();
                    ImageRequest.Builder bgRequestBuilder = new ImageRequest.Builder(bgContext);
                    bgRequestBuilder.data(finalImage);
                    bgRequestBuilder.target(imageViewBg);
                    // The background is the same image blurred at sampling 3.0, set behind the
                    // sharp foreground copy.
                    Transformation blur = new BlurTransformation(context, 3.0f);
                    bgRequestBuilder.transformations(Collections.singletonList(blur));
                    bgImageLoader.enqueue(bgRequestBuilder.build());
                }
                tvPrompt.setText(generatedImage.getPrompt());
                // A null negative prompt becomes "null", which is not blank, so null is assigned.
                // setText(null) then shows an empty field.
                if (!StringsKt.isBlank(String.valueOf(generatedImage.getNegative_prompt()))) {
                    negativePrompt = generatedImage.getNegative_prompt();
                }
                tvNegativePrompt.setText(negativePrompt);
                savedDetailFragmentBinding.getTvStyle().setText(generatedImage.getStyles());
                savedDetailFragmentBinding.getTvAspectRatio().setText(generatedImage.getAspect_ratio());
                // Numeric settings are shown through String.valueOf.
                String cfgScale = String.valueOf(generatedImage.getCfg_scale());
                savedDetailFragmentBinding.getTvCfg().setText(cfgScale);
                // The steps value is shown in the sampling-scale field.
                String steps = String.valueOf(generatedImage.getSteps());
                savedDetailFragmentBinding.getTvSamplingScale().setText(steps);
                savedDetailFragmentBinding.getTvSamplingMethod().setText(generatedImage.getSampler_name());
            }
        }
        else {
            if (swapResponse != null) {
                // Only output_path is previewed. Upscaled swap variants appear only in the strip.
                String people_swap_output = Constants.INSTANCE.getImageUrl(swapResponse.getOutput_path(), 2);
                Context swapContext = getContext();
                if (swapContext != null) {
                    // The background gets a blur with radius 50 and sampling 3; the foreground
                    // loads the same URL without it.
                    Glide.with(swapContext).load(people_swap_output).apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(50, 3))).into(imageViewBg);
                    // The foreground is center-cropped without blur, while the background copy
                    // above is blurred.
                    Glide.with(swapContext).load(people_swap_output).centerCrop().into(imageView);
                }
            }
        }
    }
}
