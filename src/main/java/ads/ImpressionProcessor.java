/*
 * Post-processes a loaded native ad response before it is returned. It records the response's
 * banners in the shared URL cache, then starts loading their images and preloadable extensions
 * according to the request's cache policy. When the response has no banners of its own, banners
 * from mediated network responses are recorded instead. A response with neither banners nor
 * mediation slots becomes a NO_AD error and a null result.
 */
package ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import extension.ExtensionLoader;
import holder.AdSlot;
import media.ExtensionItem;
import media.HtmlResource;
import mediation.AdItem;
import app.util2.CommonUtils;
import app.wrapper2.DialogBinding;

public final class ImpressionProcessor extends CommonUtils {
    /**
     * The same object that any other code gets from UrlCache.INSTANCE, so recorded banners are
     * visible to it.
     */
    public final UrlCache tracker = UrlCache.INSTANCE;

    @Override
    public final AdSlotBase transform(AdSlotBase slot, AdRequestConfig config, DialogBinding dialogBinding, Context context) {
        int addImages;
        TrackedAd trackedAd = (TrackedAd) slot;
        ArrayList arrayList = new ArrayList(trackedAd.banners);
        boolean isEmpty = arrayList.isEmpty();
        UrlCache urlCache = this.tracker;
        if (isEmpty) {
            AdItem adItem = trackedAd.mediation;
            // A slot is recorded only if its network name equals the fixed string below and its
            // response is a TrackedAd. Each slot is stamped with the outer response's timestamp
            // rather than its own, and the response is still returned.
            if (adItem != null && !adItem.networkSlots.isEmpty()) {
                long timestamp = trackedAd.timestamp;
                Iterator it = adItem.networkSlots.iterator();
                while (it.hasNext()) {
                    NetworkSlot networkSlot = (NetworkSlot) it.next();
                    if ("myTarget".equals(networkSlot.networkName)) {
                        AdSlotBase response = networkSlot.response;
                        if (response instanceof TrackedAd) {
                            TrackedAd trackedAd2 = (TrackedAd) response;
                            urlCache.markLoaded(new ArrayList(trackedAd2.banners), timestamp);
                        }
                    }
                }
            } else {
                dialogBinding.setSourceIfAbsent(AdErrorCode.NO_AD);
                return null;
            }
        } else {
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            // Cache policy 0 loads both images and extensions, 1 loads images only, 2 loads
            // extensions only, and any other value loads neither. Images are still prepared under
            // every policy.
            int cachePolicy = config.cachePolicy;
            if (cachePolicy != 0) {
                addImages = 1;
                if (cachePolicy != 1) {
                    addImages = 0;
                }
            } else {
                addImages = 1;
            }
            // Banners are recorded on the copied list before any loading starts.
            urlCache.markLoaded(arrayList, trackedAd.timestamp);
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                NativeAdBanner banner = (NativeAdBanner) it2.next();
                MediaBanner mediaBanner = banner.mediaBanner;
                if (mediaBanner != null) {
                    ExtensionItem extension = (ExtensionItem) mediaBanner.extension;
                    boolean loadExtension = cachePolicy == 0 || cachePolicy == 2;
                    // Even under a policy that allows extensions, only those flagged for preload
                    // join the batch.
                    if (extension != null && loadExtension && extension.preload) {
                        arrayList3.add(extension);
                    }
                }
                HtmlResource htmlResource = banner.image;
                if (htmlResource != null) {
                    htmlResource.prepare();
                    if (addImages != 0) {
                        arrayList2.add(htmlResource);
                    }
                }
                HtmlResource htmlResource2 = banner.icon;
                if (htmlResource2 != null) {
                    htmlResource2.prepare();
                    if (addImages != 0) {
                        arrayList2.add(htmlResource2);
                    }
                }
                Iterator it3 = banner.getAssets().iterator();
                while (it3.hasNext()) {
                    AdAsset adAsset = (AdAsset) it3.next();
                    HtmlResource htmlResource3 = adAsset.image;
                    if (htmlResource3 != null) {
                        htmlResource3.prepare();
                        if (addImages != 0) {
                            arrayList2.add(htmlResource3);
                        }
                    }
                }
                AdSlot imageHolder = banner.imageHolder;
                if (imageHolder != null) {
                    HtmlResource htmlResource4 = (HtmlResource) imageHolder.value;
                    htmlResource4.prepare();
                    if (addImages != 0) {
                        arrayList2.add(htmlResource4);
                    }
                }
                // The badge image is queued under any cache policy and is not prepared, unlike the
                // other images.
                HtmlResource htmlResource5 = banner.badgeImage;
                if (htmlResource5 != null) {
                    arrayList2.add(htmlResource5);
                }
            }
            // Loaders are created only for non-empty batches. The image loader gets the request id
            // and no ad type.
            if (arrayList2.size() > 0) {
                ImageLoader loader = new ImageLoader(arrayList2);
                loader.requestId = config.requestId;
                loader.adType = null;
                loader.load(context);
            }
            if (arrayList3.size() > 0) {
                new ExtensionLoader(arrayList3, 1).loadMedia(context);
            }
        }
        return trackedAd;
    }
}
