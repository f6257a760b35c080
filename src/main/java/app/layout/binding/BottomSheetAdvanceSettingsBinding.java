/*
 * Inflates the bottom_sheet_advance_settings layout and collects its seek bars, spinner, two edit
 * texts, headings, labels and decorative views into the final fields of one holder. inflate walks
 * a fixed list of ids, casts each found view to its expected class, and leaves a labeled block at
 * the first one that is missing. The id variable carried out of that block feeds the error
 * message. Only when every lookup succeeds does inflate call the constructor, which stores its
 * twenty-five arguments in the order given.
 */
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

import com.dorlania.ai.image.generator.art.generator.R;

public final class BottomSheetAdvanceSettingsBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * A plain View, so inflate needs no cast for it and accepts any widget class that carries this
   * id.
   */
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

  /**
   * The four no* text views reach the constructor in alphabetical order (Four, One, Three, Two),
   * not numeric order, and inflate passes them the same way. Any new call site must keep that
   * order, because all four are TextView and a swap would compile.
   */
  @NonNull
  public final TextView noFour;

  @NonNull
  public final TextView noOne;

  @NonNull
  public final TextView noThree;

  @NonNull
  public final TextView noTwo;

  /**
   * Both seek bars are typed as AppCompatSeekBar, so the cast in inflate needs that class or a
   * subclass at these ids in the layout.
   */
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
   * Twenty-five parameters, thirteen of them TextView, stored one to one into the fields.
   * Arguments of the same type that are swapped compile without error and bind the wrong view.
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
    // A null parent with attachToRoot false means the root's layout_* attributes are not turned
    // into LayoutParams and the tree is attached nowhere. The caller must add root to a container
    // itself.
    View root = inflater.inflate(R.layout.bottom_sheet_advance_settings, null, false);
    // Holds the id currently being looked up. It is reassigned before every findViewById, so after
    // a break it names the view that was not found.
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. For example, if both et_seed
      // and tv_text_count were absent, only et_seed would be reported.
      id = R.id.bottom_sheet_bar;
      View bottomSheetBar = root.findViewById(id);
      if (bottomSheetBar == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = root.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.crown_four;
      // The cast runs before the null check. A view with this id that is not an ImageView throws
      // ClassCastException instead of producing the missing-view message, while a null result
      // casts without error and reaches the check.
      ImageView crownFour = (ImageView) root.findViewById(id);
      if (crownFour == null) {
        break missingId;
      }

      id = R.id.crown_three;
      ImageView crownThree = (ImageView) root.findViewById(id);
      if (crownThree == null) {
        break missingId;
      }

      id = R.id.crown_two;
      ImageView crownTwo = (ImageView) root.findViewById(id);
      if (crownTwo == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = root.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_negative_prompt;
      EditText etNegativePrompt = (EditText) root.findViewById(id);
      if (etNegativePrompt == null) {
        break missingId;
      }

      id = R.id.et_seed;
      EditText etSeed = (EditText) root.findViewById(id);
      if (etSeed == null) {
        break missingId;
      }

      id = R.id.guid_line;
      Guideline guidLine = (Guideline) root.findViewById(id);
      if (guidLine == null) {
        break missingId;
      }

      id = R.id.heading_cfg_scale;
      TextView headingCfgScale = (TextView) root.findViewById(id);
      if (headingCfgScale == null) {
        break missingId;
      }

      id = R.id.heading_negative_prompt;
      TextView headingNegativePrompt = (TextView) root.findViewById(id);
      if (headingNegativePrompt == null) {
        break missingId;
      }

      id = R.id.heading_no_of_images;
      TextView headingNoOfImages = (TextView) root.findViewById(id);
      if (headingNoOfImages == null) {
        break missingId;
      }

      id = R.id.heading_sampling_method;
      TextView headingSamplingMethod = (TextView) root.findViewById(id);
      if (headingSamplingMethod == null) {
        break missingId;
      }

      id = R.id.heading_sampling_step;
      TextView headingSamplingStep = (TextView) root.findViewById(id);
      if (headingSamplingStep == null) {
        break missingId;
      }

      id = R.id.heading_seed;
      TextView headingSeed = (TextView) root.findViewById(id);
      if (headingSeed == null) {
        break missingId;
      }

      id = R.id.layout_no_of_images;
      ConstraintLayout layoutNoOfImages =
          (ConstraintLayout) root.findViewById(id);
      if (layoutNoOfImages == null) {
        break missingId;
      }

      id = R.id.no_four;
      TextView noFour = (TextView) root.findViewById(id);
      if (noFour == null) {
        break missingId;
      }

      id = R.id.no_one;
      TextView noOne = (TextView) root.findViewById(id);
      if (noOne == null) {
        break missingId;
      }

      id = R.id.no_three;
      TextView noThree = (TextView) root.findViewById(id);
      if (noThree == null) {
        break missingId;
      }

      id = R.id.no_two;
      TextView noTwo = (TextView) root.findViewById(id);
      if (noTwo == null) {
        break missingId;
      }

      id = R.id.seekbar_cfg_scale;
      AppCompatSeekBar seekbarCfgScale =
          (AppCompatSeekBar) root.findViewById(id);
      if (seekbarCfgScale == null) {
        break missingId;
      }

      id = R.id.seekbar_sampling_step;
      AppCompatSeekBar seekbarSamplingStep =
          (AppCompatSeekBar) root.findViewById(id);
      if (seekbarSamplingStep == null) {
        break missingId;
      }

      id = R.id.spinner_samplers;
      AppCompatSpinner spinnerSamplers =
          (AppCompatSpinner) root.findViewById(id);
      if (spinnerSamplers == null) {
        break missingId;
      }

      id = R.id.tv_cfg_scale_label;
      TextView tvCfgScaleLabel = (TextView) root.findViewById(id);
      if (tvCfgScaleLabel == null) {
        break missingId;
      }

      id = R.id.tv_model_style_heading;
      TextView tvModelStyleHeading = (TextView) root.findViewById(id);
      if (tvModelStyleHeading == null) {
        break missingId;
      }

      id = R.id.tv_reset_to_default;
      TextView tvResetToDefault = (TextView) root.findViewById(id);
      if (tvResetToDefault == null) {
        break missingId;
      }

      id = R.id.tv_sampling_step_label;
      TextView tvSamplingStepLabel = (TextView) root.findViewById(id);
      if (tvSamplingStepLabel == null) {
        break missingId;
      }

      id = R.id.tv_text_count;
      TextView tvTextCount = (TextView) root.findViewById(id);
      if (tvTextCount == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. root is cast to ConstraintLayout here,
      // so a layout whose top element has another class fails with ClassCastException.
      return new BottomSheetAdvanceSettingsBinding((ConstraintLayout) root, bottomSheetBar,
          bottomView, crownFour, crownThree, crownTwo, divider, etNegativePrompt, etSeed,
          headingCfgScale, headingSamplingMethod, headingSamplingStep, headingSeed,
          noFour, noOne, noThree, noTwo,
          seekbarCfgScale, seekbarSamplingStep, spinnerSamplers, tvCfgScaleLabel,
          tvModelStyleHeading, tvResetToDefault, tvSamplingStepLabel, tvTextCount);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of showing a bare integer.
    String missingId = root.getResources().getResourceName(id);
    // Throwing here means inflate never returns a partly bound object. Callers either get every
    // field filled or get an exception whose message carries the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
