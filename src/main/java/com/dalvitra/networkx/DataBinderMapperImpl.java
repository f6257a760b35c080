/*
 * Keeps a one-entry static table that maps a layout resource id to the local constant 1.
 */
package com.dalvitra.networkx;

import android.util.SparseIntArray;

import androidx.appcompat.app.a_2;
import androidx.appcompat.app.d_2;

import com.dorlania.ai.image.generator.art.generator.R;

public class DataBinderMapperImpl extends d_2 {

    public static final int LAYOUT_CONTENTDIALOGNOINTERNET = 1;
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        // SparseIntArray returns 0 for absent keys, so 0 means an unregistered layout.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_dialog_no_internet, LAYOUT_CONTENTDIALOGNOINTERNET);
    }

    public DataBinderMapperImpl() {
        super((a_2) null);
    }
}
