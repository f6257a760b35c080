/*
 * Holds the views of a native ad slot, found once by bind from an inflated layout. bind looks up
 * the ad container and the call-to-action text by id and fails fast when either is missing. It
 * then casts the root to ConstraintLayout, which also serves as nativeContainer.
 */
package app.util.misc;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorlania.ai.image.generator.art.generator.R;

/**
 * View binding of layout item_native_ad_container: the native ad slot included in screens.
 */
public final class AdItemBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout nativeContainer;

  @NonNull
  public final FrameLayout adsContainer;

  @NonNull
  public final TextView ctaText;

  private AdItemBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout adsContainer,
      @NonNull TextView ctaText) {
    this.root = root;
    // nativeContainer is the same object as root, not a separate child view.
    this.nativeContainer = root;
    this.adsContainer = adsContainer;
    this.ctaText = ctaText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdItemBinding bind(@NonNull View rootView) {
    FrameLayout adsContainer = rootView.findViewById(R.id.ads_container);
    if (adsContainer == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.ads_container));
    }
    TextView ctaText = rootView.findViewById(R.id.cta_text);
    if (ctaText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.cta_text));
    }
    // The cast throws ClassCastException when rootView is not a ConstraintLayout, even after both
    // children have been found.
    return new AdItemBinding((ConstraintLayout) rootView, adsContainer, ctaText);
  }
}
