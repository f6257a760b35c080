package app.layout.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.database.query.AppBarBinding;
import app.util.misc.AdItemBinding;

/**
 * Binds the list panel, including five section bindings of the same type that are told apart only
 * by position in the constructor.
 */
public final class ListPanelBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppBarBinding toolbar;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final AdItemBinding sectionOne;

  @NonNull
  public final EmptyStateBinding emptyState;

  @NonNull
  public final AdItemBinding sectionTwo;

  @NonNull
  public final AdItemBinding sectionThree;

  @NonNull
  public final AdItemBinding sectionFour;

  @NonNull
  public final AdItemBinding sectionFive;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Arguments are stored in the order given; swapping two AdItemBinding sections would compile and
   * bind the wrong views.
   */
  public ListPanelBinding(@NonNull ConstraintLayout root, @NonNull AppBarBinding toolbar,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout container,
      @NonNull LinearLayout buttonRow, @NonNull Group contentGroup,
      @NonNull AdItemBinding sectionOne, @NonNull EmptyStateBinding emptyState,
      @NonNull AdItemBinding sectionTwo, @NonNull AdItemBinding sectionThree,
      @NonNull AdItemBinding sectionFour, @NonNull AdItemBinding sectionFive,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.toolbar = toolbar;
    this.cardView = cardView;
    this.container = container;
    this.buttonRow = buttonRow;
    this.contentGroup = contentGroup;
    this.sectionOne = sectionOne;
    this.emptyState = emptyState;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.sectionFive = sectionFive;
    this.recyclerView = recyclerView;
  }
}
