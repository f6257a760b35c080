package app.ui;

import android.view.View;

import databinding.ArtGeneratorBinding;

/**
 * Row holder; binding is assigned after construction, so it is null until then.
 */
public final class ImageViewHolder extends androidx.recyclerview.widget.v0_2 {
    public ArtGeneratorBinding binding;

    public ImageViewHolder(View view) {
        super(view);
    }
}
