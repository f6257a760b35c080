package app.layout.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binds a subtitle row with a text and a divider, kept apart from the title row's type.
 */
public final class SubtitleRowBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerView;

  public SubtitleRowBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
      @NonNull View dividerView) {
    this.root = root;
    this.titleText = titleText;
    this.dividerView = dividerView;
  }
}
