/*
 * RecyclerView holder that only wraps its view, with no bound fields.
 */
package app.ui;

import android.view.View;

public final class PlaceholderViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public PlaceholderViewHolder(View view) {
        super(view);
    }
}
