/*
 * Keeps direct references to the views of the main activity's layout, so callers need no repeated
 * lookups. inflate builds the layout and hands it to bind, which finds each required view by id
 * and throws if any of them is missing. The public seven-argument constructor instead takes views
 * that have already been found and looks up only the banner layout itself. Every path ends in the
 * private constructor, which only stores the eight views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorlania.ai.image.generator.art.generator.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding of layout activity_main: the main activity's shell.
 */
public final class ActivityMainBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView backgroundView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final TextView adContainer;

  @NonNull
  public final FrameLayout bannerContainer;

  private ActivityMainBinding(@NonNull ConstraintLayout root, @NonNull ImageView backgroundView,
      @NonNull ConstraintLayout mainLayout, @NonNull FrameLayout bottomLayout,
      @NonNull BottomNavigationView bottomNavigation, @NonNull LinearLayout bannerLayout,
      @NonNull TextView adContainer, @NonNull FrameLayout bannerContainer) {
    this.root = root;
    this.backgroundView = backgroundView;
    this.mainLayout = mainLayout;
    this.bottomLayout = bottomLayout;
    this.bottomNavigation = bottomNavigation;
    this.bannerLayout = bannerLayout;
    this.adContainer = adContainer;
    this.bannerContainer = bannerContainer;
  }

  /** As the main activity factory binds the layout; the banner layout is looked up from the root. */
  public ActivityMainBinding(@NonNull ConstraintLayout root, @NonNull TextView adContainer,
      @NonNull FrameLayout adViewContainer, @NonNull FrameLayout bottomLayout,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ImageView layerBlur,
      @NonNull ConstraintLayout mainRootView) {
    // Arguments are reordered for the private constructor: layerBlur becomes backgroundView,
    // mainRootView becomes mainLayout and adViewContainer becomes bannerContainer; banner_layout
    // is the only view looked up here.
    this(root, layerBlur, mainRootView, bottomLayout, bottomNavigation,
        root.findViewById(R.id.banner_layout), adContainer, adViewContainer);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and the root is added by hand afterwards, while
    // parent still supplies its layout params; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null the exception names the failing
    // id; the checks stop at the first missing view, in the order shown.
    int id = R.id.layer_blur;
    ImageView backgroundView = rootView.findViewById(id);
    if (backgroundView != null) {
      id = R.id.main_root_view;
      ConstraintLayout mainLayout = rootView.findViewById(id);
      if (mainLayout != null) {
        id = R.id.bottom_layout;
        FrameLayout bottomLayout = rootView.findViewById(id);
        if (bottomLayout != null) {
          id = R.id.bottom_navigation;
          BottomNavigationView bottomNavigation = rootView.findViewById(id);
          if (bottomNavigation != null) {
            id = R.id.banner_layout;
            LinearLayout bannerLayout = rootView.findViewById(id);
            if (bannerLayout != null) {
              id = R.id.ad_container;
              TextView adContainer = rootView.findViewById(id);
              if (adContainer != null) {
                id = R.id.ad_view_container;
                FrameLayout bannerContainer = rootView.findViewById(id);
                if (bannerContainer != null) {
                  // rootView is cast to ConstraintLayout, so a root of any other class throws
                  // ClassCastException here.
                  return new ActivityMainBinding((ConstraintLayout) rootView, backgroundView,
                      mainLayout, bottomLayout, bottomNavigation, bannerLayout, adContainer,
                      bannerContainer);
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; getResourceName turns the numeric id into its full
    // resource name for the message.
    throw new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
