/*
 * Binds fragment_splash. Both inflate overloads create the tree and pass its root to bind, which
 * looks up four views in nested checks. bind then either builds the binding through the private
 * constructor or throws, naming the missing id.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorlania.ai.image.generator.art.generator.R;

/**
 * View binding of layout fragment_splash.
 */
public final class SplashBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView premiumBadge;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final FrameLayout btnStart;

  @NonNull
  public final TextView startButton;

  private SplashBinding(@NonNull ConstraintLayout root, @NonNull ImageView premiumBadge,
      @NonNull TextView textView35, @NonNull FrameLayout btnStart, @NonNull TextView startButton) {
    this.root = root;
    this.premiumBadge = premiumBadge;
    this.textView35 = textView35;
    this.btnStart = btnStart;
    this.startButton = startButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate, so the parent only supplies LayoutParams. The
    // addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // id is reassigned just before each lookup, so when a check fails and control drops out of the
    // nested ifs, id still names the missing view. For example, a missing btn_start leaves id as
    // R.id.btn_start, and startButton is never searched.
    int id = R.id.premium_badge;
    ImageView premiumBadge = rootView.findViewById(id);
    if (premiumBadge != null) {
      id = R.id.textView35;
      TextView textView35 = rootView.findViewById(id);
      if (textView35 != null) {
        id = R.id.btn_start;
        FrameLayout btnStart = rootView.findViewById(id);
        if (btnStart != null) {
          id = R.id.startButton;
          TextView startButton = rootView.findViewById(id);
          if (startButton != null) {
            // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new SplashBinding((ConstraintLayout) rootView, premiumBadge, textView35,
                btnStart, startButton);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
