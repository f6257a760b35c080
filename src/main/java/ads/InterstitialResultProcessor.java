/*
 * Validates interstitial and rewarded responses and starts loading their media before they are
 * handed on. The type given at construction picks the branch in transform: 0 handles rewarded
 * results and anything else handles interstitial ones. Interstitial content is dispatched by its
 * concrete class to processAdResult, which gathers images for an ImageLoader, may preload an
 * extension, and recurses into a promo's fallback. For image interstitials, pickBestImage picks
 * one portrait and one landscape image against the screen size. Failures are reported through the
 * dialog binding as NO_AD or INVALID_DATA, with a null return.
 */
package ads;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.WeakHashMap;

import extension.ExtensionLoader;
import holder.AdSlot;
import logging.Log2;
import media.ExtensionItem;
import media.HtmlResource;
import mediation.AdItem;
import app.util2.CommonUtils;
import app.wrapper2.DialogBinding;

public final class InterstitialResultProcessor extends CommonUtils {
    public final int type;

    public InterstitialResultProcessor(int type) {
        this.type = type;
    }

    // Walks the images in order, keeping the one with the largest area when fitted into the display;
    // stops at the first image that does not improve on the previous best.
    public static HtmlResource pickBestImage(ArrayList images, int displayWidth, int displayHeight) {
        // Empty input or a zero display dimension yields null. Images with a non-positive width or
        // height are skipped without ending the walk.
        if (images.size() == 0) {
            return null;
        }
        if (displayHeight == 0 || displayWidth == 0) {
            Log2.log(null, "InterstitialAdResultProcessor: Display size is zero");
            return null;
        }
        float displayRatio = (float) displayWidth / (float) displayHeight;
        float bestArea = 0.0f;
        HtmlResource best = null;
        for (int index = 0; index < images.size(); index++) {
            HtmlResource htmlResource = (HtmlResource) images.get(index);
            int imageWidth = htmlResource.width;
            int imageHeight = htmlResource.height;
            if (imageWidth > 0 && imageHeight > 0) {
                float imageRatio = (float) imageWidth / (float) imageHeight;
                float fittedWidth;
                float fittedHeight;
                // If the display's ratio is below the image's ratio, the image is width-bound and
                // capped to the display width. Otherwise it is height-bound and capped to the
                // display height. The other side follows from the image's own ratio, and images
                // are never scaled up.
                if (displayRatio < imageRatio) {
                    fittedWidth = imageWidth;
                    if (fittedWidth > displayWidth) {
                        fittedWidth = displayWidth;
                    }
                    fittedHeight = fittedWidth / imageRatio;
                } else {
                    fittedHeight = imageHeight;
                    if (fittedHeight > displayHeight) {
                        fittedHeight = displayHeight;
                    }
                    fittedWidth = fittedHeight * imageRatio;
                }
                float area = fittedHeight * fittedWidth;
                // Example on a 1080x1920 display (ratio 0.5625): a 720x1280 image fits at 720x1280
                // with area 921600, and a following 1080x1920 image fits with area 2073600 and
                // becomes best. A later 320x480 image (area 153600) ends the loop, so images after
                // it are never examined even if larger.
                if (area > bestArea) {
                    best = htmlResource;
                    bestArea = area;
                } else {
                    break;
                }
            }
        }
        return best;
    }

    // Collects the content's images and starts loading them; false means the content can't be used.
    public static boolean processAdResult(Context context, AdRequestConfig config, AdContent content) {
        if (content instanceof PromoInterstitial) {
            PromoInterstitial promo = (PromoInterstitial) content;
            ArrayList images = new ArrayList();
            MediaBanner mediaBanner = promo.mediaBanner;
            if (mediaBanner != null) {
                HtmlResource preview = mediaBanner.preview;
                if (preview != null) {
                    images.add(preview);
                }
                ExtensionItem extension = (ExtensionItem) mediaBanner.extension;
                // A preloadable extension is loaded at once on its own loader, and its data is
                // checked as soon as loadMedia returns. If that data is still null and the promo
                // requires the extension, the promo is rejected.
                if (extension != null && extension.preload) {
                    ArrayList extensions = new ArrayList();
                    extensions.add(extension);
                    new ExtensionLoader(extensions, 1).loadMedia(context);
                    if (extension.data == null && promo.extensionRequired) {
                        return false;
                    }
                }
            }
            HtmlResource image = promo.image;
            if (image != null) {
                images.add(image);
            }
            HtmlResource icon = promo.icon;
            if (icon != null) {
                images.add(icon);
            }
            HtmlResource extraImage = promo.extraImage;
            if (extraImage != null) {
                images.add(extraImage);
            }
            HtmlResource backgroundImage = promo.backgroundImage;
            if (backgroundImage != null) {
                images.add(backgroundImage);
            }
            AdSlot imageHolder = promo.imageHolder;
            if (imageHolder != null) {
                images.add((HtmlResource) imageHolder.value);
            }
            HtmlResource closeIcon = promo.settings.closeIcon;
            if (closeIcon != null) {
                images.add(closeIcon);
            }
            ArrayList cards = promo.cards;
            if (!cards.isEmpty()) {
                for (PromoCard card : (ArrayList<PromoCard>) cards) {
                    HtmlResource cardImage = card.image;
                    if (cardImage != null) {
                        images.add(cardImage);
                    }
                }
            }
            // A fallback that fails its own processing is dropped, but the promo itself still
            // counts as usable.
            AdContent fallback = promo.fallback;
            if (fallback != null && !processAdResult(context, config, fallback)) {
                promo.fallback = null;
            }
            if (images.size() > 0) {
                ImageLoader loader = new ImageLoader(images);
                loader.requestId = config.requestId;
                loader.adType = promo.adType;
                loader.load(context);
            }
        } else if (content instanceof ImageInterstitial) {
            ImageInterstitial imageAd = (ImageInterstitial) content;
            ArrayList images = new ArrayList();
            Point screenSize = DisplayUtils.getScreenSize(context);
            // Portrait candidates are fitted with the shorter screen side as width and landscape
            // ones with the longer side, so the choice does not depend on the current rotation.
            HtmlResource portrait = pickBestImage(new ArrayList(imageAd.portraitImages), Math.min(screenSize.x, screenSize.y), Math.max(screenSize.x, screenSize.y));
            if (portrait != null) {
                images.add(portrait);
                imageAd.portraitImage = portrait;
            }
            HtmlResource landscape = pickBestImage(new ArrayList(imageAd.landscapeImages), Math.max(screenSize.x, screenSize.y), Math.min(screenSize.x, screenSize.y));
            if (landscape != null) {
                images.add(landscape);
                imageAd.landscapeImage = landscape;
            }
            // The extra image is queued only once at least one orientation image was chosen.
            if (portrait != null || landscape != null) {
                HtmlResource extraImage = imageAd.extraImage;
                if (extraImage != null) {
                    images.add(extraImage);
                }
            }
            AdSlot imageHolder = imageAd.imageHolder;
            if (imageHolder != null) {
                images.add((HtmlResource) imageHolder.value);
            }
            // With nothing to load the ad is unusable. Otherwise loading starts, and the ad still
            // fails if neither chosen image has data right after the load call.
            if (images.size() <= 0) {
                return false;
            }
            ImageLoader loader = new ImageLoader(images);
            loader.requestId = config.requestId;
            loader.adType = imageAd.adType;
            loader.load(context);
            if ((portrait == null || portrait.getData() == null) && (landscape == null || landscape.getData() == null)) {
                return false;
            }
        } else {
            // Content of any other class is rejected. HTML content is always accepted, and its
            // loader is started even when it has no images.
            if (!(content instanceof HtmlInterstitial)) {
                return false;
            }
            HtmlInterstitial htmlAd = (HtmlInterstitial) content;
            ArrayList images = new ArrayList();
            AdSlot imageHolder = htmlAd.imageHolder;
            if (imageHolder != null) {
                images.add((HtmlResource) imageHolder.value);
            }
            HtmlResource extraImage = htmlAd.extraImage;
            if (extraImage != null) {
                images.add(extraImage);
            }
            ImageLoader loader = new ImageLoader(images);
            loader.requestId = config.requestId;
            loader.adType = htmlAd.adType;
            loader.load(context);
        }
        return true;
    }

    @Override
    public final AdSlotBase transform(AdSlotBase slot, AdRequestConfig config, DialogBinding dialogBinding, Context context) {
        switch (this.type) {
            case 0:
                // A rewarded banner with an image holder gets that single image loaded, tagged
                // with the banner's ad type. Without a banner, the result survives only if
                // mediation has at least one network slot.
                RewardedResult rewardedResult = (RewardedResult) slot;
                RewardedAdHolder adHolder = rewardedResult.banner;
                if (adHolder != null) {
                    AdSlot imageHolder = adHolder.imageHolder;
                    if (imageHolder != null) {
                        HtmlResource htmlResource = (HtmlResource) imageHolder.value;
                        WeakHashMap cache = ImageLoader.cache;
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(htmlResource);
                        ImageLoader loader = new ImageLoader(arrayList);
                        loader.requestId = config.requestId;
                        loader.adType = adHolder.adType;
                        loader.load(context);
                    }
                } else {
                    AdItem adItem = rewardedResult.mediation;
                    if (adItem == null || adItem.networkSlots.isEmpty()) {
                        dialogBinding.setSourceIfAbsent(AdErrorCode.NO_AD);
                        return null;
                    }
                }
                return rewardedResult;
            default:
                InterstitialResult interstitialResult = (InterstitialResult) slot;
                AdContent content = interstitialResult.content;
                // Direct content takes precedence over mediation, so unusable content is reported
                // as INVALID_DATA even when mediation slots exist.
                if (content != null) {
                    if (processAdResult(context, config, content)) {
                        return interstitialResult;
                    }
                    dialogBinding.setSourceIfAbsent(AdErrorCode.INVALID_DATA);
                    return null;
                }
                AdItem adItem2 = interstitialResult.mediation;
                if (adItem2 == null || adItem2.networkSlots.isEmpty()) {
                    dialogBinding.setSourceIfAbsent(AdErrorCode.NO_AD);
                    return null;
                }
                return interstitialResult;
        }
    }
}
