/*
 * Inflates feature_screen_3 with no parent and wraps its ConstraintLayout root, its title text and
 * its divider view in one holder.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorlania.ai.image.generator.art.generator.R;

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

  @NonNull
  public static SubtitleRowBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.feature_screen_3, null, false);
    // The lookups use the same ids as TitleRowBinding but run against feature_screen_3. The casts
    // to ConstraintLayout and TextView throw ClassCastException when the element classes differ.
    return new SubtitleRowBinding((ConstraintLayout) root, (TextView) root.findViewById(R.id.title_text), root.findViewById(R.id.divider_view));
  }
}
