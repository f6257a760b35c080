package app.layout.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.database.query.AppBarBinding;

/**
 * Groups the search panel's views, including nested bindings for the toolbar and error state,
 * whose views belong to the same root tree.
 */
public final class SearchPanelBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppBarBinding toolbar;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ErrorStateBinding errorState;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final View loadingView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A ViewStub is replaced when inflated, so this reference no longer points into the hierarchy
   * after that happens.
   */
  @NonNull
  public final ViewStub placeholderStub;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final View footerView;

  /**
   * Assigns every argument to the field of the same name without validation; nested bindings are
   * stored as the same objects, not copied.
   */
  public SearchPanelBinding(@NonNull ConstraintLayout root, @NonNull AppBarBinding toolbar,
      @NonNull EditText searchInput, @NonNull ErrorStateBinding errorState,
      @NonNull Group contentGroup, @NonNull View loadingView, @NonNull ConstraintLayout container,
      @NonNull RecyclerView recyclerView, @NonNull ViewStub placeholderStub,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView actionText,
      @NonNull View footerView) {
    this.root = root;
    this.toolbar = toolbar;
    this.searchInput = searchInput;
    this.errorState = errorState;
    this.contentGroup = contentGroup;
    this.loadingView = loadingView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.placeholderStub = placeholderStub;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
    this.footerView = footerView;
  }
}
