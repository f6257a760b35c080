/*
 * Holds the text-to-image screen's views: a prompt tutorial area with its edit text and texts, a
 * notification-permission group and its views, a list, a tutorial ViewStub and a premium card. It
 * carries nested AppBarBinding and NoInternetBinding holders. Construction is the only way to fill
 * it, and each reference is stored once in a final field.
 */
package app.layout.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.database.query.AppBarBinding;

/**
 * View binding of fragment_art_generator, the text-to-image screen, with nested bindings for the
 * app bar and the offline state, whose views belong to the same root tree.
 */
public final class SearchPanelBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppBarBinding appbar;

  @NonNull
  public final EditText etPromptTutorial;

  @NonNull
  public final NoInternetBinding noInternetContainer;

  /**
   * A ConstraintLayout Group, so one visibility change on it shows or hides every view it
   * references, such as the notification views.
   */
  @NonNull
  public final Group notificationGroup;

  @NonNull
  public final View notificationMargin;

  @NonNull
  public final ConstraintLayout promptTutorial;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * After ViewStub.inflate() the stub removes itself from the hierarchy and is replaced. From then
   * on this field points to a detached stub, and the inflated view must be taken from inflate's
   * return value.
   */
  @NonNull
  public final ViewStub tutorialViewHolder;

  @NonNull
  public final TextView tvAllow;

  @NonNull
  public final TextView tvEnhancePromptTutorial;

  @NonNull
  public final TextView tvNotificationPermission;

  @NonNull
  public final View view3;

  @NonNull
  public final MaterialCardView buyPremiumBtn;

  /**
   * Fourteen parameters stored in order. The three TextView arguments and the two plain View
   * arguments can be swapped without a compile error.
   */
  public SearchPanelBinding(@NonNull ConstraintLayout root, @NonNull AppBarBinding appbar,
      @NonNull EditText etPromptTutorial, @NonNull NoInternetBinding noInternetContainer,
      @NonNull Group notificationGroup, @NonNull View notificationMargin, @NonNull ConstraintLayout promptTutorial,
      @NonNull RecyclerView recyclerView, @NonNull ViewStub tutorialViewHolder,
      @NonNull TextView tvAllow, @NonNull TextView tvEnhancePromptTutorial, @NonNull TextView tvNotificationPermission,
      @NonNull View view3, @NonNull MaterialCardView buyPremiumBtn) {
    this.root = root;
    this.appbar = appbar;
    this.etPromptTutorial = etPromptTutorial;
    this.noInternetContainer = noInternetContainer;
    this.notificationGroup = notificationGroup;
    this.notificationMargin = notificationMargin;
    this.promptTutorial = promptTutorial;
    this.recyclerView = recyclerView;
    this.tutorialViewHolder = tutorialViewHolder;
    this.tvAllow = tvAllow;
    this.tvEnhancePromptTutorial = tvEnhancePromptTutorial;
    this.tvNotificationPermission = tvNotificationPermission;
    this.view3 = view3;
    this.buyPremiumBtn = buyPremiumBtn;
  }
}
