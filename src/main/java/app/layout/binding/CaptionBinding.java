/*
 * Inflates feature_screen_2 with no parent and wraps its ConstraintLayout root and title text view
 * in a two-field holder.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorlania.ai.image.generator.art.generator.R;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CaptionBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  public CaptionBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText) {
    this.root = root;
    this.titleText = titleText;
  }

  @NonNull
  public static CaptionBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.feature_screen_2, null, false);
    // root is cast to ConstraintLayout and the title_text result to TextView. A different element
    // class at either place throws ClassCastException.
    return new CaptionBinding((ConstraintLayout) root, (TextView) root.findViewById(R.id.title_text));
  }
}
