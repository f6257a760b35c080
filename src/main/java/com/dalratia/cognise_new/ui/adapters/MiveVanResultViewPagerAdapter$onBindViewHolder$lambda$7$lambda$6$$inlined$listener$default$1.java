/*
 * Image-load listener that acts only on success, putting the loaded drawable into the
 * ImageFilterView held in the holder's e field. Start, error and cancel do nothing, so after a
 * failed load the view keeps whatever it showed before.
 */
package com.dalratia.cognise_new.ui.adapters;

import androidx.appcompat.widget.f4_2;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import coil.request.ImageRequest$Listener;

import imageload.LoadError;
import imageload.LoadRequest;
import imageload.LoadSuccess;

public final class MiveVanResultViewPagerAdapter$onBindViewHolder$lambda$7$lambda$6$$inlined$listener$default$1
        implements ImageRequest$Listener {
    public final f4_2 holder;

    public MiveVanResultViewPagerAdapter$onBindViewHolder$lambda$7$lambda$6$$inlined$listener$default$1(f4_2 holder) {
        this.holder = holder;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public void onError(LoadRequest request, LoadError error) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void j(LoadSuccess result) {
        ((ImageFilterView) this.holder.e).setImageDrawable(result.drawable);
    }
}
