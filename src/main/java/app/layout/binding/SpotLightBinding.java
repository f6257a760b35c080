/*
 * Binds fragment_spot_light by looking up every view inside the private constructor with
 * ViewCompat.requireViewById, so inflate and bind only create the view tree and call that
 * constructor. A missing id throws IllegalArgumentException from the constructor rather than the
 * named NullPointerException the other Java bindings here throw, and no partly filled instance
 * escapes. Most fields are typed View, so callers that need a specific widget must cast. etPrompt,
 * promptText, countText and btnSkip keep their widget types.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.dorlania.ai.image.generator.art.generator.R;

import databinding.ItemModelsAndStylesBinding;

/**
 * View binding of fragment_spot_light, the guided first generation: the style and model tabs, the
 * four model previews, the typed prompt, the generate and advanced-settings steps.
 */
public final class SpotLightBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final View cardStyles;

  @NonNull
  public final View cardModel;

  @NonNull
  public final View styleContainer;

  @NonNull
  public final View promptContainer;

  @NonNull
  public final TextView promptText;

  @NonNull
  public final EditText etPrompt;

  @NonNull
  public final TextView countText;

  @NonNull
  public final View modelView;

  @NonNull
  public final ItemModelsAndStylesBinding modelOne;

  @NonNull
  public final ItemModelsAndStylesBinding modelTwo;

  @NonNull
  public final ItemModelsAndStylesBinding modelThree;

  @NonNull
  public final ItemModelsAndStylesBinding modelFour;

  @NonNull
  public final View generateContainer;

  @NonNull
  public final View btnAdvanceSettings;

  @NonNull
  public final View btnGenerate;

  @NonNull
  public final View advanceSettingsContainer;

  @NonNull
  public final View btnDone;

  @NonNull
  public final View advanceSheetContainer;

  @NonNull
  public final View containerResult;

  @NonNull
  public final View btnContinue;

  private SpotLightBinding(@NonNull View root) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException first.
    this.root = (ConstraintLayout) root;
    // requireViewById is generic, so each result takes the declared field type; a view of another
    // class under that id fails with ClassCastException at this assignment.
    this.btnSkip = ViewCompat.requireViewById(root, R.id.btn_skip);
    this.cardStyles = ViewCompat.requireViewById(root, R.id.card_styles);
    this.cardModel = ViewCompat.requireViewById(root, R.id.card_model);
    this.styleContainer = ViewCompat.requireViewById(root, R.id.style_container);
    this.promptContainer = ViewCompat.requireViewById(root, R.id.prompt_container);
    this.promptText = ViewCompat.requireViewById(root, R.id.prompt_text);
    this.etPrompt = ViewCompat.requireViewById(root, R.id.et_prompt);
    this.countText = ViewCompat.requireViewById(root, R.id.count_text);
    this.modelView = ViewCompat.requireViewById(root, R.id.model_view);
    // The four model slots reuse one item layout. Each included root is found by its own id and
    // bound separately, giving four independent bindings.
    this.modelOne = ItemModelsAndStylesBinding.bind(ViewCompat.requireViewById(root, R.id.model_one));
    this.modelTwo = ItemModelsAndStylesBinding.bind(ViewCompat.requireViewById(root, R.id.model_two));
    this.modelThree = ItemModelsAndStylesBinding.bind(ViewCompat.requireViewById(root, R.id.model_three));
    this.modelFour = ItemModelsAndStylesBinding.bind(ViewCompat.requireViewById(root, R.id.model_four));
    this.generateContainer = ViewCompat.requireViewById(root, R.id.generate_container);
    this.btnAdvanceSettings = ViewCompat.requireViewById(root, R.id.btn_advance_settings);
    this.btnGenerate = ViewCompat.requireViewById(root, R.id.btn_generate);
    this.advanceSettingsContainer = ViewCompat.requireViewById(root, R.id.advance_settings_container);
    this.btnDone = ViewCompat.requireViewById(root, R.id.btn_done);
    this.advanceSheetContainer = ViewCompat.requireViewById(root, R.id.advance_sheet_container);
    this.containerResult = ViewCompat.requireViewById(root, R.id.container_result);
    this.btnContinue = ViewCompat.requireViewById(root, R.id.btn_continue);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SpotLightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied; there is no
    // overload that attaches to a parent.
    return bind(inflater.inflate(R.layout.fragment_spot_light, null, false));
  }

  /**
   * Binds a tree that is already inflated; root must be the layout's top-level ConstraintLayout.
   */
  @NonNull
  public static SpotLightBinding bind(@NonNull View root) {
    return new SpotLightBinding(root);
  }
}
