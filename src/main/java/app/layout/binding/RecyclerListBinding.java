/*
 * Pairs a ConstraintLayout root with an ad-slot binding and a RecyclerView, all supplied by the
 * caller.
 */
package app.layout.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.misc.AdItemBinding;

public final class RecyclerListBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AdItemBinding nativeContainerFaqs;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The header parameter is stored in the field nativeContainerFaqs.
   */
  public RecyclerListBinding(@NonNull ConstraintLayout root, @NonNull AdItemBinding header,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.nativeContainerFaqs = header;
    this.recyclerView = recyclerView;
  }
}
