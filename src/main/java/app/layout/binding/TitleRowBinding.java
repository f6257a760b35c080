/*
 * Inflates feature_screen_1 with no parent and wraps its ConstraintLayout root, its title text and
 * its divider view in one holder.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorlania.ai.image.generator.art.generator.R;

public final class TitleRowBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerView;

  public TitleRowBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
      @NonNull View dividerView) {
    this.root = root;
    this.titleText = titleText;
    this.dividerView = dividerView;
  }

  @NonNull
  public static TitleRowBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.feature_screen_1, null, false);
    // The title and divider come from plain findViewById lookups, cast for the title only. The
    // divider is taken as a plain View, so any element class is accepted for divider_view.
    return new TitleRowBinding((ConstraintLayout) root, (TextView) root.findViewById(R.id.title_text), root.findViewById(R.id.divider_view));
  }
}
