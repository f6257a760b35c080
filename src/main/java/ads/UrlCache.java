/*
 * Process-wide LRU store of ad load markers, plus a helper that stamps a formatted time into
 * comma-separated text.
 */
package ads;

import android.util.LruCache;

import java.util.ArrayList;
import java.util.Iterator;

import text.StringFormatter;
import dalbetix.TrackBitmap;

public final class UrlCache {

    /**
     * android.util.LruCache counts one unit per entry by default, so at most 10 markers are kept.
     */
    public final LruCache entries = new LruCache(10);

    public static final UrlCache INSTANCE = new UrlCache();

    public long startTime, endTime;

    public final static TrackBitmap EMPTY = new TrackBitmap("");

    public boolean dirty;


    /**
     * Empty input returns an empty string. Otherwise the formatted time F goes before every comma
     * and at the end, so "a,b" becomes "aF,bF".
     */
    public static String appendTimestamp( long time, String source ) {
        if (source.isEmpty()) {
            return "";
        }
        String formatted = StringFormatter.format(time, ":2:");
        return source.replace(",", formatted + ",") + formatted;
    }

    /**
     * Each item must be a RewardedAdHolder, or the cast throws. A repeated adId overwrites its
     * earlier marker.
     */
    public final synchronized void markLoaded( ArrayList ads, long loadTime ) {
        Iterator iterator = ads.iterator();
        while (iterator.hasNext()) {
            RewardedAdHolder holder = (RewardedAdHolder) iterator.next();
            entries.put(holder.adId, holder.adId + ":1:" + loadTime);
        }
    }
}
