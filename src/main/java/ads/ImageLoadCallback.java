/*
 * Handles the result of one image load within a batch that shares an AtomicInteger counter. Each
 * result stores the bitmap either in the shared LRU cache or on its HtmlResource, fills in missing
 * dimensions, and reports any mismatch between the declared and loaded size. Success and failure
 * both decrement the counter, and the call that brings it to zero invokes onDone with true.
 */
package ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import logging.AdLog;
import reporting.AdErrorReport;
import resources.HtmlResource;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImageLoadCallback implements LoadCallback {
    public final String url;
    public final AtomicInteger pending;
    public final ImageLoader owner;
    public final Context context;
    public final BooleanCallback onDone;
    public final HtmlResource cacheEntry;

    public ImageLoadCallback(ImageLoader owner, HtmlResource cacheEntry, String url, Context context, AtomicInteger pending, BooleanCallback onDone) {
        this.owner = owner;
        this.cacheEntry = cacheEntry;
        this.url = url;
        this.context = context;
        this.pending = pending;
        this.onDone = onDone;
    }

    @Override
    public final void onLoadFailed() {
        // Example: with pending at 3, the third result, success or failure, reaches 0 and fires
        // onDone. done is true even if every load failed.
        if (this.pending.decrementAndGet() == 0) {
            BooleanCallback i = this.onDone;
            i.onComplete(true);
        }
    }

    @Override
    public final void onLoaded(Object data) {
        Bitmap bitmap = (Bitmap) data;
        HtmlResource entry = this.cacheEntry;
        // Cached entries keep the bitmap in the static cache keyed by entry.url, and a null result
        // removes any stale entry there. Uncached entries hold the bitmap in their own field.
        if (entry.useCache) {
            LruCache cache = HtmlResource.bitmapCache;
            String key = entry.url;
            if (bitmap == null) {
                cache.remove(key);
            } else {
                cache.put(key, bitmap);
            }
        } else {
            entry.bitmap = bitmap;
        }
        // A null bitmap is stored first and then counted as a failure. It still decrements pending
        // once, and it returns before the size check.
        if (bitmap == null) {
            onLoadFailed();
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        HtmlResource entry1 = this.cacheEntry;
        // A zero width or height means the size is unknown, so the loaded size is adopted and the
        // check below passes.
        if (entry1.height == 0 || entry1.width == 0) {
            entry1.height = height;
            entry1.width = width;
        }
        HtmlResource entry2 = this.cacheEntry;
        int cacheWidth = entry2.width;
        int cacheHeight = entry2.height;
        // Example: declared 320 x 50 but loaded 640 x 100 logs a warning when logging is on, and
        // sends an error report.
        if (cacheWidth != width || cacheHeight != height) {
            Locale locale = Locale.getDefault();
            String warning = String.format(locale,
                    "JSON image params (%d x %d) differ than loaded bitmap params (%d x %d)", cacheWidth, cacheHeight, width, height);
            if (AdLog.enabled) {
                String prefix = AdLog.format(null, warning);
                Log.w("[myTarget]", prefix);
            }
            ImageLoader loader = this.owner;
            String url = this.url;
            Context context = this.context;
            loader.getClass();
            AdErrorReport report = AdErrorReport.create("Bad value");
            report.message = warning;
            // Negative slot ids are clamped, so -1 becomes 0.
            int id = Math.max(loader.slotId, 0);
            report.slotId = id;
            report.url = url;
            String secId = loader.bannerId;
            if (secId == null) {
                secId = null;
            }
            report.bannerId = secId;
            report.send(context);
        }
        if (this.pending.decrementAndGet() == 0) {
            BooleanCallback i = this.onDone;
            i.onComplete(true);
        }
    }
}
