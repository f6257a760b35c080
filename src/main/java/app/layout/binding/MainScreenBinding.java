/*
 * Holds the references of a main screen: back and menu icons, an action button, a card, a
 * MixedHelpers header, three images, a title, a tab row, a Group, four labels, a ViewPager2, a
 * RecyclerView and three status texts. The caller supplies all of them through the constructor,
 * since the class has no inflate or bind method. After that the fields stay fixed for the life of
 * the object.
 */
package app.layout.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.util.misc.MixedHelpers;

public final class MainScreenBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * Typed as MixedHelpers and stored exactly as passed.
   */
  @NonNull
  public final MixedHelpers header;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout tabsRow;

  /**
   * A ConstraintLayout Group, so toggling its visibility also toggles the views it references,
   * which can include views held by other fields here.
   */
  @NonNull
  public final Group groupView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  /**
   * The pager is a ViewPager2, so its pages come from an adapter set by the caller, not from child
   * views in the layout.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView footerText;

  /**
   * Twenty-one parameters, including five ImageView and eight TextView, stored one to one.
   * Arguments of the same type placed in the wrong slot compile and bind the wrong view.
   */
  public MainScreenBinding(@NonNull ConstraintLayout root, @NonNull ImageView backIcon,
      @NonNull ImageView menuIcon, @NonNull MaterialButton actionButton,
      @NonNull MaterialCardView cardView, @NonNull MixedHelpers header,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull TextView titleText, @NonNull LinearLayout tabsRow, @NonNull Group groupView,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull ViewPager2 pager, @NonNull RecyclerView recyclerView,
      @NonNull TextView countText, @NonNull TextView statusText, @NonNull TextView footerText) {
    this.root = root;
    this.backIcon = backIcon;
    this.menuIcon = menuIcon;
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.header = header;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.titleText = titleText;
    this.tabsRow = tabsRow;
    this.groupView = groupView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.pager = pager;
    this.recyclerView = recyclerView;
    this.countText = countText;
    this.statusText = statusText;
    this.footerText = footerText;
  }
}
