/*
 * Sets grid span widths: positions 0 to 4, and items whose view type equals
 * Constants.getArtNativeAdFirstPos(), take 2 spans, and every other item takes 1.
 */
package app.mivevan.actions;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment;
import com.dorlania.ai.image.generator.art.generator.utils.Constants;

public final class ArtSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final MiveVanFragment fragment;

    public ArtSpanSizeLookup(MiveVanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int i) {
        boolean z;
        // For example, position 3 gives 2, and position 7 with any other view type gives 1.
        if (i <= 4 || this.fragment.getAdapter().getItemViewType(i) == Constants.INSTANCE.getArtNativeAdFirstPos()) {
            z = false;
        } else {
            z = true;
        }
        return z ? 1 : 2;
    }
}
