/*
 * Holds the views of a detail screen: a nested toolbar, header and body containers, an image card,
 * two ImageFilterView images, two StylePickerBinding states, an ad footer binding, an
 * offline-state binding, a scroll view and two texts. The caller passes every reference to the
 * constructor, which only copies them into final fields. There is no inflate or bind method, so
 * all lookups happen before construction.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.card.MaterialCardView;

import app.database.query.AppBarBinding;
import app.util.misc.AdItemBinding;

public final class DetailScreenBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppBarBinding toolbar;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout bodyContainer;

  @NonNull
  public final View divider;

  /**
   * primaryState and secondaryState share the StylePickerBinding type. Each is a separate nested
   * holder for its own part of the tree.
   */
  @NonNull
  public final StylePickerBinding primaryState;

  @NonNull
  public final LinearLayout buttonRow;

  /**
   * A ConstraintLayout Group, so changing its visibility also changes the visibility of the views
   * it references in the layout.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ImageView closeIcon;

  /**
   * ImageFilterView is the ConstraintLayout utility image class, so these two fields expose its
   * extra image attributes beyond a plain ImageView.
   */
  @NonNull
  public final ImageFilterView imageLeft;

  @NonNull
  public final ImageFilterView imageRight;

  @NonNull
  public final StylePickerBinding secondaryState;

  @NonNull
  public final AdItemBinding footer;

  /**
   * Nested binding for the offline state. Its views live in the same root tree as the other
   * fields.
   */
  @NonNull
  public final NoInternetBinding errorState;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Nineteen parameters, several of which share types such as ConstraintLayout, StylePickerBinding
   * and TextView, so order mistakes are not caught by the compiler.
   */
  public DetailScreenBinding(@NonNull ConstraintLayout root, @NonNull AppBarBinding toolbar,
      @NonNull ConstraintLayout headerContainer, @NonNull ImageView imageView,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout bodyContainer,
      @NonNull View divider, @NonNull StylePickerBinding primaryState,
      @NonNull LinearLayout buttonRow, @NonNull Group contentGroup, @NonNull ImageView closeIcon,
      @NonNull ImageFilterView imageLeft, @NonNull ImageFilterView imageRight,
      @NonNull StylePickerBinding secondaryState, @NonNull AdItemBinding footer,
      @NonNull NoInternetBinding errorState, @NonNull ScrollView scrollView,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    // The assignments mirror the parameter order one to one. No view is looked up or checked here.
    this.root = root;
    this.toolbar = toolbar;
    this.headerContainer = headerContainer;
    this.imageView = imageView;
    this.cardView = cardView;
    this.bodyContainer = bodyContainer;
    this.divider = divider;
    this.primaryState = primaryState;
    this.buttonRow = buttonRow;
    this.contentGroup = contentGroup;
    this.closeIcon = closeIcon;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.secondaryState = secondaryState;
    this.footer = footer;
    this.errorState = errorState;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
