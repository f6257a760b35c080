/*
 * Holds a screen's root, back icon, TabLayout and ViewPager2, all passed in by the caller. A
 * TabLayout and a ViewPager2 of this kind are linked to each other by code outside the holder.
 */
package app.layout.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 pager;

  /**
   * The iconView parameter is stored in the field btnBack.
   */
  public TabPagerBinding(@NonNull ConstraintLayout root, @NonNull ImageView iconView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 pager) {
    this.root = root;
    this.btnBack = iconView;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }
}
