/*
 * Drives a progress bar and an image view through one image load. The bar shows on start and hides
 * on error or success. On error the view gets a placeholder, and on success it gets the loaded
 * drawable. Each callback reads only its own holder, taking its h field as the ProgressBar and its
 * f field as the ImageFilterView.
 */
package com.dalratia.cognise_new.ui.adapters;

import android.widget.ProgressBar;

import androidx.appcompat.widget.f4_2;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import checks.Checks;

import coil.request.ImageRequest$Listener;

import com.dorlania.ai.image.generator.art.generator.R;

import imageload.LoadError;
import imageload.LoadRequest;
import imageload.LoadSuccess;

public final class MiveVanResultViewPagerAdapter$onBindViewHolder$lambda$7$lambda$3$$inlined$listener$default$1
        implements ImageRequest$Listener {
    public final f4_2 startHolder;
    public final f4_2 errorHolder;
    public final f4_2 successHolder;

    public MiveVanResultViewPagerAdapter$onBindViewHolder$lambda$7$lambda$3$$inlined$listener$default$1(f4_2 startHolder,
            f4_2 errorHolder, f4_2 successHolder) {
        this.startHolder = startHolder;
        this.errorHolder = errorHolder;
        this.successHolder = successHolder;
    }

    /**
     * Nothing changes on cancel, so the bar keeps whatever visibility onStart gave it.
     */
    @Override
    public final void onCancel() {
    }

    @Override
    public void onError(LoadRequest request, LoadError error) {
        ProgressBar progressBar = (ProgressBar) this.errorHolder.h;
        Checks.checkValue(progressBar, "progressBar");
        // 8 is View.GONE; onStart sets 0, which is View.VISIBLE.
        progressBar.setVisibility(8);
        ((ImageFilterView) this.errorHolder.f).setImageResource(R.drawable.ic_image_placeholder);
    }

    @Override
    public final void onStart() {
        ProgressBar progressBar = (ProgressBar) this.startHolder.h;
        Checks.checkValue(progressBar, "progressBar");
        progressBar.setVisibility(0);
    }

    @Override
    public final void j(LoadSuccess result) {
        ProgressBar progressBar = (ProgressBar) this.successHolder.h;
        Checks.checkValue(progressBar, "progressBar");
        progressBar.setVisibility(8);
        ((ImageFilterView) this.successHolder.f).setImageDrawable(result.drawable);
    }
}
