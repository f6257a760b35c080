/*
 * Holds three views of one item row, a ConstraintLayout root, a label TextView and a divider View,
 * passed in once and kept in public final fields.
 */
package app.layout.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemBadgeBinding {
    public final ConstraintLayout root;
    public final TextView labelView;
    public final View dividerView;

    public ItemBadgeBinding(ConstraintLayout root, TextView labelView, View dividerView) {
        this.root = root;
        this.labelView = labelView;
        this.dividerView = dividerView;
    }

}
