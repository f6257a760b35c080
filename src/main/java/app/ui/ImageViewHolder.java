/*
 * RecyclerView holder for one item view; its public binding field starts null.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ArtGeneratorBinding;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public ArtGeneratorBinding binding;

    public ImageViewHolder(View view) {
        super(view);
    }
}
