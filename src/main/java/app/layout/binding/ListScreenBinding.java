package app.layout.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.misc.AdItemBinding;

/**
 * Binds the list screen's root, its header binding, its title and its list.
 */
public final class ListScreenBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AdItemBinding header;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the arguments without checks; the non-null annotations are not enforced at runtime.
   */
  public ListScreenBinding(@NonNull ConstraintLayout root, @NonNull AdItemBinding header,
      @NonNull TextView titleText, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.header = header;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
  }
}
