/*
 * Holds four references for a list screen and is filled entirely by the caller through the
 * constructor. It has no lookup method.
 */
package app.layout.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.misc.AdItemBinding;

/**
 * Binds the saved list's root, its native ad slot, its empty-state text and its list.
 */
public final class ListScreenBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AdItemBinding nativeContainer;

  @NonNull
  public final TextView nothingFoundPlaceHolder;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The parameter named header is stored in the field nativeContainer, so readers must use that
   * field name. The list and its empty-state text arrive already found.
   */
  public ListScreenBinding(@NonNull ConstraintLayout root, @NonNull AdItemBinding header,
      @NonNull TextView nothingFoundPlaceHolder, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.nativeContainer = header;
    this.nothingFoundPlaceHolder = nothingFoundPlaceHolder;
    this.recyclerView = recyclerView;
  }
}
