/*
 * Keeps each card view found once, so an adapter can fill the card without repeating lookups; bind
 * builds it from a card inflated elsewhere.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.dorlania.ai.image.generator.art.generator.R;

/**
 * View binding of layout_add_avatar: one face card of the avatar screen (the add card and the me,
 * friend, partner and mom slots), with its label, icon, preview and add mark.
 */
public final class AddAvatarBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Looked up under R.id.icon_background.
   */
  @NonNull
  public final View backdrop;

  @NonNull
  public final ImageView icon;

  /**
   * Looked up under R.id.title.
   */
  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivAdd;

  /**
   * Public, so a caller can wrap views it already holds without any lookup.
   */
  public AddAvatarBinding(@NonNull ConstraintLayout root, @NonNull View backdrop, @NonNull ImageView icon,
      @NonNull TextView label, @NonNull ImageView ivPreview, @NonNull ImageView ivAdd) {
    this.root = root;
    this.backdrop = backdrop;
    this.icon = icon;
    this.label = label;
    this.ivPreview = ivPreview;
    this.ivAdd = ivAdd;
  }

  @NonNull
  public static AddAvatarBinding bind(@NonNull View root) {
    // Root must itself be a ConstraintLayout, or the cast fails; a missing child id makes
    // requireViewById throw IllegalArgumentException instead of leaving a null field.
    return new AddAvatarBinding((ConstraintLayout) root,
        ViewCompat.requireViewById(root, R.id.icon_background),
        ViewCompat.requireViewById(root, R.id.icon),
        ViewCompat.requireViewById(root, R.id.title),
        ViewCompat.requireViewById(root, R.id.iv_preview),
        ViewCompat.requireViewById(root, R.id.iv_add));
  }
}
