/*
 * Adapts an ImageAsset to the mobile ads NativeAd.Image shape: the constructor wraps the asset's
 * bitmap in a BitmapDrawable with the given Resources and parses the asset's url into a Uri, and
 * the getters return those. When the asset has no bitmap the drawable stays null, so getDrawable
 * returns null while getUri still works.
 */
package ads.mediation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

import imageassets.ImageAsset;

public final class BitmapImage extends NativeAd.Image {
    public BitmapDrawable drawable;
    public final Uri uri;

    public BitmapImage(ImageAsset imageAsset, Resources resources) {
        Bitmap bitmap = imageAsset.getBitmap();
        if (bitmap != null) {
            this.drawable = new BitmapDrawable(resources, bitmap);
        }
        this.uri = Uri.parse(imageAsset.url);
    }

    @Override // com.google.android.gms.ads.formats.NativeAd.Image
    public final Drawable getDrawable() {
        return this.drawable;
    }

    @Override // com.google.android.gms.ads.formats.NativeAd.Image
    public final double getScale() {
        // The reported scale is fixed at 1 whatever the bitmap's size.
        return 1.0d;
    }

    @Override // com.google.android.gms.ads.formats.NativeAd.Image
    public final Uri getUri() {
        return this.uri;
    }
}
