/*
 * Holds typed references to the views of one screen: a ConstraintLayout root, a nested toolbar
 * binding, an icon, a nested header binding, a title, a RecyclerView list, and a button row with
 * one button and two text labels. It has no inflate or bind method, so the caller must locate
 * every view before constructing it, and the object only carries those references afterwards.
 */
package app.layout.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.database.query.AppBarBinding;
import app.util.misc.AdItemBinding;

public final class ActionListBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppBarBinding toolbar;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AdItemBinding header;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  public ActionListBinding(@NonNull ConstraintLayout root, @NonNull AppBarBinding toolbar,
      @NonNull ImageView iconView, @NonNull AdItemBinding header, @NonNull TextView titleText,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout buttonRow,
      @NonNull AppCompatButton actionButton, @NonNull TextView labelOne,
      @NonNull TextView labelTwo) {
    this.root = root;
    this.toolbar = toolbar;
    this.iconView = iconView;
    this.header = header;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.buttonRow = buttonRow;
    this.actionButton = actionButton;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
  }
}
