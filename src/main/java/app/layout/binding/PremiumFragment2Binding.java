/*
 * Holds direct references to the views of fragment_new_premium_2 that the premium screen uses,
 * found once by id so callers skip repeated lookups. Both inflate overloads create the view tree
 * and hand its root to bind. bind searches the tree in a fixed order and then either builds the
 * binding through the private constructor or throws, naming the first id it could not find. Every
 * field is final and non-null, because bind never calls the constructor with a missing view.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dorlania.ai.image.generator.art.generator.R;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding of layout fragment_new_premium_2.
 */
public final class PremiumFragment2Binding {
  /**
   * The same object bind received as rootView, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LottieAnimationView arrowAnim;

  @NonNull
  public final ImageView close;

  @NonNull
  public final MaterialCardView yearlyCard;

  @NonNull
  public final LinearLayout yearlyButton;

  @NonNull
  public final TextView yearlyRadio;

  @NonNull
  public final TextView yearText;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final MaterialCardView weeklyCard;

  @NonNull
  public final TextView weeklyRadio;

  @NonNull
  public final TextView weekText;

  @NonNull
  public final TextView trialNote;

  @NonNull
  public final TextView coinsText;

  @NonNull
  public final TextView imageText;

  @NonNull
  public final TextView galberioText;

  @NonNull
  public final TextView trialInfoText;

  @NonNull
  public final TextView billedText;

  @NonNull
  public final FrameLayout continueButton;

  @NonNull
  public final TextView continueLabel;

  @NonNull
  public final TextView continuewithads;

  @NonNull
  public final TextView autoRenewalText;

  @NonNull
  public final LinearLayout termsLink;

  @NonNull
  public final TextView restoreButton;

  /**
   * Private, so bind is the only way to get an instance, and the non-null promise on each field
   * holds.
   */
  private PremiumFragment2Binding(@NonNull ConstraintLayout root,
      @NonNull LottieAnimationView arrowAnim,
      @NonNull ImageView close,
      @NonNull MaterialCardView yearlyCard,
      @NonNull LinearLayout yearlyButton,
      @NonNull TextView yearlyRadio,
      @NonNull TextView yearText,
      @NonNull TextView saveText,
      @NonNull MaterialCardView weeklyCard,
      @NonNull TextView weeklyRadio,
      @NonNull TextView weekText,
      @NonNull TextView trialNote,
      @NonNull TextView coinsText,
      @NonNull TextView imageText,
      @NonNull TextView galberioText,
      @NonNull TextView trialInfoText,
      @NonNull TextView billedText,
      @NonNull FrameLayout continueButton,
      @NonNull TextView continueLabel,
      @NonNull TextView continuewithads,
      @NonNull TextView autoRenewalText,
      @NonNull LinearLayout termsLink,
      @NonNull TextView restoreButton) {
    this.root = root;
    this.arrowAnim = arrowAnim;
    this.close = close;
    this.yearlyCard = yearlyCard;
    this.yearlyButton = yearlyButton;
    this.yearlyRadio = yearlyRadio;
    this.yearText = yearText;
    this.saveText = saveText;
    this.weeklyCard = weeklyCard;
    this.weeklyRadio = weeklyRadio;
    this.weekText = weekText;
    this.trialNote = trialNote;
    this.coinsText = coinsText;
    this.imageText = imageText;
    this.galberioText = galberioText;
    this.trialInfoText = trialInfoText;
    this.billedText = billedText;
    this.continueButton = continueButton;
    this.continueLabel = continueLabel;
    this.continuewithads = continuewithads;
    this.autoRenewalText = autoRenewalText;
    this.termsLink = termsLink;
    this.restoreButton = restoreButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the layout_ attributes on the layout's top-level element are not turned into
   * LayoutParams; the root gets them only when some caller adds it to a parent later.
   */
  @NonNull
  public static PremiumFragment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies
    // LayoutParams and the explicit addView below does the attaching; the returned root is then
    // the inflated view, never the parent.
    View root = inflater.inflate(R.layout.fragment_new_premium_2, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, but its lookups search only the inflated tree, so the result is
    // the same either way.
    return bind(root);
  }

  /**
   * Each lookup stores its id in id before searching, so a break leaves id naming exactly the
   * missing view. For example, if arrow_anim is found but close is not, id holds R.id.close, the
   * remaining twenty lookups are skipped and the exception names close.
   */
  @NonNull
  public static PremiumFragment2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow_anim;
      // findViewById searches rootView and all its descendants and returns null rather than
      // throwing when the id is absent, which is what each null check relies on.
      LottieAnimationView arrowAnim = rootView.findViewById(id);
      if (arrowAnim == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.yearly_card;
      MaterialCardView yearlyCard = rootView.findViewById(id);
      if (yearlyCard == null) {
        break missingId;
      }

      id = R.id.yearly_button;
      LinearLayout yearlyButton = rootView.findViewById(id);
      if (yearlyButton == null) {
        break missingId;
      }

      id = R.id.yearly_radio;
      TextView yearlyRadio = rootView.findViewById(id);
      if (yearlyRadio == null) {
        break missingId;
      }

      id = R.id.year_text;
      TextView yearText = rootView.findViewById(id);
      if (yearText == null) {
        break missingId;
      }

      id = R.id.save_text;
      TextView saveText = rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.weekly_card;
      MaterialCardView weeklyCard = rootView.findViewById(id);
      if (weeklyCard == null) {
        break missingId;
      }

      id = R.id.weekly_radio;
      TextView weeklyRadio = rootView.findViewById(id);
      if (weeklyRadio == null) {
        break missingId;
      }

      id = R.id.week_text;
      TextView weekText = rootView.findViewById(id);
      if (weekText == null) {
        break missingId;
      }

      id = R.id.trial_note;
      TextView trialNote = rootView.findViewById(id);
      if (trialNote == null) {
        break missingId;
      }

      id = R.id.coins_text;
      TextView coinsText = rootView.findViewById(id);
      if (coinsText == null) {
        break missingId;
      }

      id = R.id.image_text;
      TextView imageText = rootView.findViewById(id);
      if (imageText == null) {
        break missingId;
      }

      id = R.id.galberio_text;
      TextView galberioText = rootView.findViewById(id);
      if (galberioText == null) {
        break missingId;
      }

      id = R.id.trial_info_text;
      TextView trialInfoText = rootView.findViewById(id);
      if (trialInfoText == null) {
        break missingId;
      }

      id = R.id.billed_text;
      TextView billedText = rootView.findViewById(id);
      if (billedText == null) {
        break missingId;
      }

      id = R.id.continue_button;
      FrameLayout continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continue_label;
      TextView continueLabel = rootView.findViewById(id);
      if (continueLabel == null) {
        break missingId;
      }

      id = R.id.continuewithads;
      TextView continuewithads = rootView.findViewById(id);
      if (continuewithads == null) {
        break missingId;
      }

      id = R.id.auto_renewal_text;
      TextView autoRenewalText = rootView.findViewById(id);
      if (autoRenewalText == null) {
        break missingId;
      }

      id = R.id.terms_link;
      LinearLayout termsLink = rootView.findViewById(id);
      if (termsLink == null) {
        break missingId;
      }

      id = R.id.restore_button;
      TextView restoreButton = rootView.findViewById(id);
      if (restoreButton == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout; any other root type throws ClassCastException
      // here even though every child lookup succeeded.
      return new PremiumFragment2Binding((ConstraintLayout) rootView, arrowAnim, close,
          yearlyCard, yearlyButton, yearlyRadio, yearText, saveText, weeklyCard, weeklyRadio,
          weekText, trialNote, coinsText, imageText, galberioText, trialInfoText, billedText,
          continueButton, continueLabel, continuewithads, autoRenewalText, termsLink,
          restoreButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the message shows the id's name rather than a number.
    throw new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
