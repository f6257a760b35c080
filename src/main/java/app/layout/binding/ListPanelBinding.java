/*
 * Inflates fragment_avatar and gathers its toolbar, generate card and container, button row,
 * content group, one prompt binding, five AddAvatarBinding sections and the styles list into final
 * fields. inflate only inflates and hands the root to bind. bind resolves every id with
 * requireViewById and builds nested bindings for the toolbar, the prompt area and each section, so
 * a tree inflated elsewhere can be bound the same way.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.database.query.AppBarBinding;
import com.dorlania.ai.image.generator.art.generator.R;
import com.dorlania.ai.image.generator.art.generator.databinding.LayoutAddPromptBinding;

public final class ListPanelBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppBarBinding toolbar;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final AddAvatarBinding sectionOne;

  /**
   * The prompt area has its own binding type, LayoutAddPromptBinding, unlike the five sections,
   * which all use AddAvatarBinding.
   */
  @NonNull
  public final LayoutAddPromptBinding emptyState;

  @NonNull
  public final AddAvatarBinding sectionTwo;

  @NonNull
  public final AddAvatarBinding sectionThree;

  @NonNull
  public final AddAvatarBinding sectionFour;

  @NonNull
  public final AddAvatarBinding sectionFive;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Arguments are stored in the order given; swapping two AddAvatarBinding sections would compile and
   * bind the wrong views.
   */
  public ListPanelBinding(@NonNull ConstraintLayout root, @NonNull AppBarBinding toolbar,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout container,
      @NonNull LinearLayout buttonRow, @NonNull Group contentGroup,
      @NonNull AddAvatarBinding sectionOne, @NonNull LayoutAddPromptBinding emptyState,
      @NonNull AddAvatarBinding sectionTwo, @NonNull AddAvatarBinding sectionThree,
      @NonNull AddAvatarBinding sectionFour, @NonNull AddAvatarBinding sectionFive,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.toolbar = toolbar;
    this.cardView = cardView;
    this.container = container;
    this.buttonRow = buttonRow;
    this.contentGroup = contentGroup;
    this.sectionOne = sectionOne;
    this.emptyState = emptyState;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.sectionFive = sectionFive;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent and not attached, so the root's layout_* attributes are ignored
    // and the caller must add the returned root to a container.
    return bind(inflater.inflate(R.layout.fragment_avatar, null, false));
  }

  /** Finds each view of fragment_avatar by id; a missing one throws from requireViewById. */
  @NonNull
  public static ListPanelBinding bind(@NonNull View root) {
    // requireViewById returns a generic type that is inferred from each constructor parameter, so
    // a view of the wrong class throws ClassCastException at this call. The section mapping is not
    // alphabetical by field name: sectionOne comes from layout_add_face, sectionTwo from
    // layout_friend, sectionThree from layout_me, sectionFour from layout_mom and sectionFive from
    // layout_partner.
    return new ListPanelBinding((ConstraintLayout) root,
        AppBarBinding.bind(ViewCompat.requireViewById(root, R.id.toolbar)),
        ViewCompat.requireViewById(root, R.id.btn_generate), ViewCompat.requireViewById(root, R.id.generate_layout),
        ViewCompat.requireViewById(root, R.id.group_with_ad), ViewCompat.requireViewById(root, R.id.group_with_coins),
        AddAvatarBinding.bind(ViewCompat.requireViewById(root, R.id.layout_add_face)),
        LayoutAddPromptBinding.bind(ViewCompat.requireViewById(root, R.id.layout_add_prompt)),
        AddAvatarBinding.bind(ViewCompat.requireViewById(root, R.id.layout_friend)),
        AddAvatarBinding.bind(ViewCompat.requireViewById(root, R.id.layout_me)),
        AddAvatarBinding.bind(ViewCompat.requireViewById(root, R.id.layout_mom)),
        AddAvatarBinding.bind(ViewCompat.requireViewById(root, R.id.layout_partner)),
        ViewCompat.requireViewById(root, R.id.styles_list));
  }
}
