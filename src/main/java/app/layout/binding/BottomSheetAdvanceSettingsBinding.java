package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.util.ViewUtils;

import com.dorlania.ai.image.generator.art.generator.R;

/**
 * Holds direct references to the views of the advance settings sheet; every field is non-null once
 * built, and only views the code reads are kept.
 */
public final class BottomSheetAdvanceSettingsBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View bottomSheetBar;

  @NonNull
  public final View bottomView;

  @NonNull
  public final ImageView crownFour;

  @NonNull
  public final ImageView crownThree;

  @NonNull
  public final ImageView crownTwo;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText etNegativePrompt;

  @NonNull
  public final EditText etSeed;

  @NonNull
  public final TextView headingCfgScale;

  @NonNull
  public final TextView headingSamplingMethod;

  @NonNull
  public final TextView headingSamplingStep;

  @NonNull
  public final TextView headingSeed;

  @NonNull
  public final TextView noFour;

  @NonNull
  public final TextView noOne;

  @NonNull
  public final TextView noThree;

  @NonNull
  public final TextView noTwo;

  @NonNull
  public final AppCompatSeekBar seekbarCfgScale;

  @NonNull
  public final AppCompatSeekBar seekbarSamplingStep;

  @NonNull
  public final AppCompatSpinner spinnerSamplers;

  @NonNull
  public final TextView tvCfgScaleLabel;

  @NonNull
  public final TextView tvModelStyleHeading;

  @NonNull
  public final TextView tvResetToDefault;

  @NonNull
  public final TextView tvSamplingStepLabel;

  @NonNull
  public final TextView tvTextCount;

  /**
   * Stores the given views as they are; no argument is checked here, so callers other than inflate
   * must pass non-null views themselves.
   */
  public BottomSheetAdvanceSettingsBinding(@NonNull ConstraintLayout root,
      @NonNull View bottomSheetBar, @NonNull View bottomView, @NonNull ImageView crownFour,
      @NonNull ImageView crownThree, @NonNull ImageView crownTwo, @NonNull View divider,
      @NonNull EditText etNegativePrompt, @NonNull EditText etSeed,
      @NonNull TextView headingCfgScale, @NonNull TextView headingSamplingMethod,
      @NonNull TextView headingSamplingStep, @NonNull TextView headingSeed,
      @NonNull TextView noFour, @NonNull TextView noOne,
      @NonNull TextView noThree, @NonNull TextView noTwo,
      @NonNull AppCompatSeekBar seekbarCfgScale, @NonNull AppCompatSeekBar seekbarSamplingStep,
      @NonNull AppCompatSpinner spinnerSamplers, @NonNull TextView tvCfgScaleLabel,
      @NonNull TextView tvModelStyleHeading, @NonNull TextView tvResetToDefault,
      @NonNull TextView tvSamplingStepLabel, @NonNull TextView tvTextCount) {
    this.root = root;
    this.bottomSheetBar = bottomSheetBar;
    this.bottomView = bottomView;
    this.crownFour = crownFour;
    this.crownThree = crownThree;
    this.crownTwo = crownTwo;
    this.divider = divider;
    this.etNegativePrompt = etNegativePrompt;
    this.etSeed = etSeed;
    this.headingCfgScale = headingCfgScale;
    this.headingSamplingMethod = headingSamplingMethod;
    this.headingSamplingStep = headingSamplingStep;
    this.headingSeed = headingSeed;
    this.noFour = noFour;
    this.noOne = noOne;
    this.noThree = noThree;
    this.noTwo = noTwo;
    this.seekbarCfgScale = seekbarCfgScale;
    this.seekbarSamplingStep = seekbarSamplingStep;
    this.spinnerSamplers = spinnerSamplers;
    this.tvCfgScaleLabel = tvCfgScaleLabel;
    this.tvModelStyleHeading = tvModelStyleHeading;
    this.tvResetToDefault = tvResetToDefault;
    this.tvSamplingStepLabel = tvSamplingStepLabel;
    this.tvTextCount = tvTextCount;
  }

  @NonNull
  public static BottomSheetAdvanceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent and attachToRoot false, so the root carries no parent layout
    // params and the caller must attach it; the cast to ConstraintLayout later assumes the
    // layout's root element is one.
    View root = inflater.inflate(R.layout.bottom_sheet_advance_settings, null, false);
    // Set before each lookup so that, on leaving the labeled block early, it names the view that
    // was not found.
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so the exception reports only the
      // first missing view even when several are absent.
      id = R.ViewIds.bottom_sheet_bar;
      View bottomSheetBar = ViewUtils.findViewByIdRecursive(id, root);
      if (bottomSheetBar == null) {
        break missingId;
      }

      id = R.ViewIds.bottom_view;
      View bottomView = ViewUtils.findViewByIdRecursive(id, root);
      if (bottomView == null) {
        break missingId;
      }

      id = R.ViewIds.crown_four;
      // Casts throw ClassCastException rather than reaching the null check if a view with this id
      // exists but has another type.
      ImageView crownFour = (ImageView) ViewUtils.findViewByIdRecursive(id, root);
      if (crownFour == null) {
        break missingId;
      }

      id = R.ViewIds.crown_three;
      ImageView crownThree = (ImageView) ViewUtils.findViewByIdRecursive(id, root);
      if (crownThree == null) {
        break missingId;
      }

      id = R.ViewIds.crown_two;
      ImageView crownTwo = (ImageView) ViewUtils.findViewByIdRecursive(id, root);
      if (crownTwo == null) {
        break missingId;
      }

      id = R.ViewIds.divider;
      View divider = ViewUtils.findViewByIdRecursive(id, root);
      if (divider == null) {
        break missingId;
      }

      id = R.ViewIds.et_negative_prompt;
      EditText etNegativePrompt = (EditText) ViewUtils.findViewByIdRecursive(id, root);
      if (etNegativePrompt == null) {
        break missingId;
      }

      id = R.ViewIds.et_seed;
      EditText etSeed = (EditText) ViewUtils.findViewByIdRecursive(id, root);
      if (etSeed == null) {
        break missingId;
      }

      // The guideline is required to exist but is not kept in the binding, so removing it from the
      // layout still makes inflation fail.
      id = R.ViewIds.guid_line;
      Guideline guidLine = (Guideline) ViewUtils.findViewByIdRecursive(id, root);
      if (guidLine == null) {
        break missingId;
      }

      id = R.ViewIds.heading_cfg_scale;
      TextView headingCfgScale = (TextView) ViewUtils.findViewByIdRecursive(id, root);
      if (headingCfgScale == null) {
        break missingId;
      }

      // This heading and the image-count heading below are checked for presence only and are not
      // stored as fields.
      id = R.ViewIds.heading_negative_prompt;
      TextView headingNegativePrompt = (TextView) ViewUtils.findViewByIdRecursive(id, root);
      if (headingNegativePrompt == null) {
        break missingId;
      }

      id = R.ViewIds.heading_no_of_images;
      TextView headingNoOfImages = (TextView) ViewUtils.findViewByIdRecursive(id, root);
      if (headingNoOfImages == null) {
        break missingId;
      }

      id = R.ViewIds.heading_sampling_method;
      TextView headingSamplingMethod = (TextView) ViewUtils.findViewByIdRecursive(id, root);
      if (headingSamplingMethod == null) {
        break missingId;
      }

      id = R.ViewIds.heading_sampling_step;
      TextView headingSamplingStep = (TextView) ViewUtils.findViewByIdRecursive(id, root);
      if (headingSamplingStep == null) {
        break missingId;
      }

      id = R.ViewIds.heading_seed;
      TextView headingSeed = (TextView) ViewUtils.findViewByIdRecursive(id, root);
      if (headingSeed == null) {
        break missingId;
      }

      // The image-count container is required but not kept; its child option views are reached
      // through the noOne to noFour fields.
      id = R.ViewIds.layout_no_of_images;
      ConstraintLayout layoutNoOfImages =
          (ConstraintLayout) ViewUtils.findViewByIdRecursive(id, root);
      if (layoutNoOfImages == null) {
        break missingId;
      }

      id = R.ViewIds.no_four;
      TextView noFour = (TextView) ViewUtils.findViewByIdRecursive(id, root);
      if (noFour == null) {
        break missingId;
      }

      id = R.ViewIds.no_one;
      TextView noOne = (TextView) ViewUtils.findViewByIdRecursive(id, root);
      if (noOne == null) {
        break missingId;
      }

      id = R.ViewIds.no_three;
      TextView noThree = (TextView) ViewUtils.findViewByIdRecursive(id, root);
      if (noThree == null) {
        break missingId;
      }

      id = R.ViewIds.no_two;
      TextView noTwo = (TextView) ViewUtils.findViewByIdRecursive(id, root);
      if (noTwo == null) {
        break missingId;
      }

      id = R.ViewIds.seekbar_cfg_scale;
      AppCompatSeekBar seekbarCfgScale =
          (AppCompatSeekBar) ViewUtils.findViewByIdRecursive(id, root);
      if (seekbarCfgScale == null) {
        break missingId;
      }

      id = R.ViewIds.seekbar_sampling_step;
      AppCompatSeekBar seekbarSamplingStep =
          (AppCompatSeekBar) ViewUtils.findViewByIdRecursive(id, root);
      if (seekbarSamplingStep == null) {
        break missingId;
      }

      id = R.ViewIds.spinner_samplers;
      AppCompatSpinner spinnerSamplers =
          (AppCompatSpinner) ViewUtils.findViewByIdRecursive(id, root);
      if (spinnerSamplers == null) {
        break missingId;
      }

      id = R.ViewIds.tv_cfg_scale_label;
      TextView tvCfgScaleLabel = (TextView) ViewUtils.findViewByIdRecursive(id, root);
      if (tvCfgScaleLabel == null) {
        break missingId;
      }

      id = R.ViewIds.tv_model_style_heading;
      TextView tvModelStyleHeading = (TextView) ViewUtils.findViewByIdRecursive(id, root);
      if (tvModelStyleHeading == null) {
        break missingId;
      }

      id = R.ViewIds.tv_reset_to_default;
      TextView tvResetToDefault = (TextView) ViewUtils.findViewByIdRecursive(id, root);
      if (tvResetToDefault == null) {
        break missingId;
      }

      id = R.ViewIds.tv_sampling_step_label;
      TextView tvSamplingStepLabel = (TextView) ViewUtils.findViewByIdRecursive(id, root);
      if (tvSamplingStepLabel == null) {
        break missingId;
      }

      id = R.ViewIds.tv_text_count;
      TextView tvTextCount = (TextView) ViewUtils.findViewByIdRecursive(id, root);
      if (tvTextCount == null) {
        break missingId;
      }

      // Reached only when every required view was found; the argument order must match the
      // constructor exactly, since many parameters share the type TextView.
      return new BottomSheetAdvanceSettingsBinding((ConstraintLayout) root, bottomSheetBar,
          bottomView, crownFour, crownThree, crownTwo, divider, etNegativePrompt, etSeed,
          headingCfgScale, headingSamplingMethod, headingSamplingStep, headingSeed,
          noFour, noOne, noThree, noTwo,
          seekbarCfgScale, seekbarSamplingStep, spinnerSamplers, tvCfgScaleLabel,
          tvModelStyleHeading, tvResetToDefault, tvSamplingStepLabel, tvTextCount);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource entry, which
    // would replace the intended message.
    String missingId = root.getResources().getResourceName(id);
    // Thrown as NullPointerException so a missing view fails at inflation rather than at first use
    // of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
