package app.layout.binding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;

import app.util.misc.AdItemBinding;

/**
 * The root is a ScrollView, not a ConstraintLayout like most of these bindings.
 */
public final class ScrollContentBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final AdItemBinding header;

  public ScrollContentBinding(@NonNull ScrollView root, @NonNull AdItemBinding header) {
    this.root = root;
    this.header = header;
  }
}
