package app.layout.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.database.query.FaqItemBinding;

/**
 * Binds a card grid holding three FaqItemBinding blocks and five labels within the same root tree.
 */
public final class CardGridBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FaqItemBinding headerLeft;

  @NonNull
  public final FaqItemBinding headerRight;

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
  public final FaqItemBinding footerLeft;

  /**
   * The five labels and three nested bindings share types, so only position keeps each field bound
   * to the intended view.
   */
  public CardGridBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
      @NonNull ImageView iconView, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout container, @NonNull FaqItemBinding headerLeft,
      @NonNull FaqItemBinding headerRight, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull FaqItemBinding footerLeft) {
    this.root = root;
    this.titleText = titleText;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.container = container;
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
