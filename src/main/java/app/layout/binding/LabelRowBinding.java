/*
 * Holds the ConstraintLayout root of a row together with its text view and a plain divider view.
 * All three are supplied by the caller, and the class does no lookup itself.
 */
package app.layout.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class LabelRowBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView text;

  @NonNull
  public final View dividerView;

  public LabelRowBinding(@NonNull ConstraintLayout root, @NonNull TextView text,
      @NonNull View dividerView) {
    this.root = root;
    this.text = text;
    this.dividerView = dividerView;
  }
}
