package app.layout.binding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.database.query.AppBarBinding;

/**
 * Binds a list that has a loading indicator and an error state alongside its toolbar.
 */
public final class LoadingListBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppBarBinding toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final NoInternetBinding errorState;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Each field is assigned once here and is final afterwards.
   */
  public LoadingListBinding(@NonNull ConstraintLayout root, @NonNull AppBarBinding toolbar,
      @NonNull TextView titleText, @NonNull NoInternetBinding errorState,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.errorState = errorState;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }
}
