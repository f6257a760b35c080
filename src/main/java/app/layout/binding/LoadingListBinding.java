/*
 * Inflates fragment_face_swap and binds its app bar, title, offline-state container, progress bar
 * and list into one holder. inflate resolves each id with requireViewById and wraps the app bar
 * and the offline container in their nested bindings before calling the constructor. The
 * constructor only stores the six references.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.database.query.AppBarBinding;

import com.dorlania.ai.image.generator.art.generator.R;

public final class LoadingListBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppBarBinding toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final NoInternetBinding errorState;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  public LoadingListBinding(@NonNull ConstraintLayout root, @NonNull AppBarBinding toolbar,
      @NonNull TextView titleText, @NonNull NoInternetBinding errorState,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.errorState = errorState;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  /**
   * Inflates layout fragment_face_swap, the face-swap screen, unattached.
   */
  @NonNull
  public static LoadingListBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.fragment_face_swap, null, false);
    // Arguments follow the constructor order: app bar, title, offline state, progress bar, list. A
    // missing id throws IllegalArgumentException from requireViewById before the constructor runs,
    // and a wrong element class throws ClassCastException through the inferred generic type.
    return new LoadingListBinding((ConstraintLayout) root,
        AppBarBinding.bind(ViewCompat.requireViewById(root, R.id.appbar)),
        ViewCompat.requireViewById(root, R.id.tv_title),
        NoInternetBinding.bind(ViewCompat.requireViewById(root, R.id.no_internet_container)),
        ViewCompat.requireViewById(root, R.id.progress_bar),
        ViewCompat.requireViewById(root, R.id.recyclerview));
  }
}
