/*
 * Keeps one item row's ConstraintLayout root, its label TextView and its divider View as public
 * final references set once by the constructor.
 */
package app.layout.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemLabelBinding {
    public final ConstraintLayout root;
    public final TextView labelView;
    public final View dividerView;

    public ItemLabelBinding(ConstraintLayout root, TextView labelView, View dividerView) {
        this.root = root;
        this.labelView = labelView;
        this.dividerView = dividerView;
    }

}
