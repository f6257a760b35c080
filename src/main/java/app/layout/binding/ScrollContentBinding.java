/*
 * Inflates fragment_help_advance, whose top element must be a ScrollView, and binds its single ad
 * slot through a nested AdItemBinding.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import app.util.misc.AdItemBinding;

import com.dorlania.ai.image.generator.art.generator.R;

public final class ScrollContentBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final AdItemBinding nativeContainerAdvance;

  public ScrollContentBinding(@NonNull ScrollView root, @NonNull AdItemBinding header) {
    this.root = root;
    this.nativeContainerAdvance = header;
  }

  /** Inflates fragment_help_advance, the advanced help page, with its ad slot. */
  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is cast to ScrollView, so a layout whose root element has another class throws
    // ClassCastException here. The null parent leaves the root's layout_* attributes unapplied.
    ScrollView root = (ScrollView) inflater.inflate(R.layout.fragment_help_advance, null, false);
    // requireViewById throws IllegalArgumentException when native_container_advance is missing, so
    // no binding with an absent ad slot is ever built.
    return new ScrollContentBinding(root,
        AdItemBinding.bind(ViewCompat.requireViewById(root, R.id.native_container_advance)));
  }
}
