/*
 * Groups the buy, close and pay buttons, the loading view, five text labels and three nested
 * PlanItemBinding cards into one holder of final fields. The caller fills every field through the
 * constructor, because the class has no inflate or bind method of its own.
 */
package app.layout.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of fragment_premium: the buy, close and pay-with-GSI buttons, the loading view, the
 * three plan cards (monthly, quarterly, weekly) and the five plan texts (auto-renew, coins, image
 * creations, enhancements, plan name).
 */
public final class CardGridBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView btnBuy;

  /**
   * The close control is an ImageView, not a button class. Click handling still works because
   * listeners attach to any View.
   */
  @NonNull
  public final ImageView btnCross;

  @NonNull
  public final TextView btnPayWithGSI;

  /**
   * Same type as root, so the constructor cannot catch a swap between these two arguments at
   * compile time.
   */
  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final PlanItemBinding headerLeft;

  @NonNull
  public final PlanItemBinding headerRight;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final PlanItemBinding footerLeft;

  /**
   * Thirteen arguments in field order. Seven are TextView (the buy and pay buttons plus the five
   * labels) and three are PlanItemBinding, so same-typed arguments in the wrong slot compile and
   * bind the wrong view.
   */
  public CardGridBinding(@NonNull ConstraintLayout root, @NonNull TextView btnBuy,
      @NonNull ImageView btnCross, @NonNull TextView btnPayWithGSI,
      @NonNull ConstraintLayout loadingView, @NonNull PlanItemBinding headerLeft,
      @NonNull PlanItemBinding headerRight, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull PlanItemBinding footerLeft) {
    this.root = root;
    this.btnBuy = btnBuy;
    this.btnCross = btnCross;
    this.btnPayWithGSI = btnPayWithGSI;
    this.loadingView = loadingView;
    this.headerLeft = headerLeft;
    this.headerRight = headerRight;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.footerLeft = footerLeft;
  }
}
