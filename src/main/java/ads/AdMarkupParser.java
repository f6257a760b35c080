/*
 * Turns an ad server response into ad objects for one slot, with the type field choosing a
 * standard-banner path (0) or a fullscreen path (any other value). parseAdMarkup reads raw markup
 * either as VAST XML or as JSON, picks the section for the slot's format, falls back to a
 * mediation block, and returns a filled result or null while recording an error code on the error
 * holder. parseAdJson handles one banner object that is already extracted, and parseStandardBanner
 * builds the banner data that both paths use. The mraidScript field carries script text from the
 * last JSON markup parse into later banner builds, so on one instance parseAdMarkup should run
 * before parseAdJson when that script matters. Wrapper and additionalData entries produce no ad
 * here; instead they append follow-up configs to an additionalAds list.
 */
package ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

import adchoices.AdChoicesParser;
import adnetworks.AdItem;
import diagnostics.ParameterResolver;
import drawing.DivStateCollection;
import app.wrapper2.DialogBinding;
import logging.Log2;
import mediation.MediationParser;
import app.ui.callbacks2.Loader;
import reporting.AdErrorReport;
import resources.HtmlResource;
import slots.AdSlot;
import dalbetix.AdJsonHelper;

/**
 * Parser with two behaviours chosen by type; the constant 12 passed to the superclass is fixed for
 * every instance.
 */
public final class AdMarkupParser extends com.bumptech.glide.d_2 implements AdParser {
    /**
     * Branch selector read by both parse methods: 0 means the standard banner path, and any other
     * value means the fullscreen path with VAST or JSON.
     */
    public final int type;

    public AdMarkupParser(int type) {
        super(12);
        this.type = type;
    }

    /**
     * Shared mutable state: parseAdMarkup overwrites it on every JSON parse, and
     * parseStandardBanner and SlotParser read it later. Its value therefore depends on call order
     * and is null until the first JSON parse on this instance.
     */
    public String mraidScript;

    /**
     * Returns a SeedTextWatcher for type 0 or an AdParams otherwise, reusing restoredAd when one
     * is given. A null return, or an unchanged restoredAd on the fullscreen path, means nothing
     * usable was parsed, and the reason is recorded on errorHolder.
     */
    @Override
    public final AdSlotBase parseAdMarkup(String markup, AdConfig2 config, AdSlotBase restoredAd,
                                          SqlBufferHolder slot, ThreadLocalHolder trackerEngine,
                                          androidx.media3.exoplayer.video.g_2 securityVerifier,
                                          ArrayList requiredFeatures,
                                          DialogBinding errorHolder, Context context) {
        // Only 0 gets the banner handling; type 1, 2 or any other value falls to the default
        // fullscreen branch.
        switch (this.type) {
            case 0: {
                // Standard banner
                AdSlotBase params = null;
                // A restored ad is updated in place, so its fields (for example hasAdditionalAds)
                // can change even when this call ends up returning null.
                SeedTextWatcher ads = (SeedTextWatcher) restoredAd;
                JSONObject jsonObj = d(markup, trackerEngine, securityVerifier, requiredFeatures, errorHolder);
                // A null result from the preceding call is treated as unreadable markup and ends
                // this path with a null return.
                if (jsonObj == null) {
                    errorHolder.setSourceIfAbsent(AdError2.RESPONSE_PARSE_FAILED);
                } else {
                    // A fresh holder starts with hasAdditionalAds true; the section's settings can
                    // turn it off below.
                    if (ads == null) {
                        ads = new SeedTextWatcher();
                        ads.hasAdditionalAds = true;
                    }
                    JSONObject adJson = null;
                    // optString gives an empty string when the key is absent, and
                    // parseStandardBanner treats that the same as having no script because it
                    // checks with TextUtils.isEmpty.
                    mraidScript = jsonObj.optString("mraid.js");
                    String format = slot.format;
                    // Chooses the response section with fallbacks. A "standard" slot tries
                    // "standard", then "standard_320x50", then "standard_728x90". The two sized
                    // formats try the generic "standard" first and then their own key only. Any
                    // other format must match its key exactly.
                    switch (format) {
                        case "standard":
                            adJson = jsonObj.optJSONObject("standard");
                            if (adJson == null) {
                                adJson = jsonObj.optJSONObject("standard_320x50");
                            }
                            if (adJson == null) {
                                adJson = jsonObj.optJSONObject("standard_728x90");
                            }
                            break;
                        case "standard_320x50":
                            adJson = jsonObj.optJSONObject("standard");
                            if (adJson == null) {
                                adJson = jsonObj.optJSONObject("standard_320x50");
                            }
                            break;
                        case "standard_728x90":
                            adJson = jsonObj.optJSONObject("standard");
                            if (adJson == null) {
                                adJson = jsonObj.optJSONObject("standard_728x90");
                            }
                            break;
                        default:
                            adJson = jsonObj.optJSONObject(format);
                            break;
                    }
                    // No section matches the format, so the only other source of an ad is the
                    // mediation block, and it is consulted only when the slot allows mediation.
                    if (adJson == null) {
                        // The result is set only when the mediation parser resolves an item; a
                        // present but unusable mediation block still ends with
                        // NO_SECTION_FOR_FORMAT.
                        if (slot.allowMediation) {
                            JSONObject mediationJson = jsonObj.optJSONObject("mediation");
                            if (mediationJson != null) {
                                MediationParser parser = new MediationParser(this, config, slot, context);
                                AdItem item = parser.resolve(mediationJson, errorHolder);
                                if (item != null) {
                                    ads.item = item;
                                    params = ads;
                                }
                            }
                        }
                        if (params == null) {
                            errorHolder.setSourceIfAbsent(AdError2.NO_SECTION_FOR_FORMAT);
                        }
                    } else {
                        // An empty or missing banners array skips the parse and leads to
                        // NO_VALID_BANNER below.
                        JSONArray banners = adJson.optJSONArray("banners");
                        if (banners != null && banners.length() > 0) {
                            // The settings flag falls back to the holder's current value, so a
                            // missing key leaves true for a new holder or the restored value for a
                            // reused one.
                            JSONObject settings = adJson.optJSONObject("settings");
                            if (settings != null) {
                                ads.hasAdditionalAds = settings.optBoolean("hasAdditionalAds", ads.hasAdditionalAds);
                            }
                            BannerAdData banner = null;
                            if (banners.length() > 0) {
                                JSONObject bannerJson = banners.optJSONObject(0);
                                if (bannerJson != null) {
                                    // Only the first element of banners is used; any further
                                    // entries are ignored. A non-object first entry gives no
                                    // banner.
                                    banner = parseStandardBanner(bannerJson, config, slot, errorHolder, context);
                                    if (banner != null) {
                                        ads.banner = banner;
                                        params = ads;
                                    }
                                }
                            }
                        }
                        if (params == null) {
                            errorHolder.setSourceIfAbsent(AdError2.NO_VALID_BANNER);
                        }
                    }
                }
                // Null on every failure, even when restoredAd was passed in, so the caller cannot
                // rely on getting the restored object back.
                return params;
            }
            default: {
                // Fullscreen (VAST or other)
                AdParams adParams = (AdParams) restoredAd;
                // Detection uses the trimmed text so that leading whitespace is allowed, but the
                // parser below reads the untrimmed markup. Any other start, such as "{", is routed
                // to the JSON branch.
                String trimmedMarkup = markup.trim();
                boolean parseAdInfo = trimmedMarkup.startsWith("<VAST") || trimmedMarkup.startsWith("<?xml");
                if (parseAdInfo) {
                    // Parse VAST XML
                    ArrayList<AdCompanion> creatives = null;
                    // This parser object gathers creatives, impressions, tracking events, items
                    // and verifications as the tags are walked. The creatives list is read after
                    // the walk to build the result.
                    VastXmlParser vastXmlParser = new VastXmlParser(slot, config);
                    creatives = vastXmlParser.creatives;
                    XmlPullParser xmlParser = Xml.newPullParser();
                    try {
                        // Namespace processing is off, so tag names are matched by their literal
                        // text such as "VAST" or "InLine".
                        xmlParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                        xmlParser.setInput(new StringReader(markup));
                    } catch (Throwable e) {
                        ParameterResolver.logError(null, new StringBuilder("VastParser: Unable to parse VAST - "), e);
                        // A failed setup is logged and parsing is skipped. The code then goes
                        // straight to the creatives check, which records NO_VAST_CREATIVES when
                        // nothing was collected.
                        xmlParser = null;
                    }
                    if (xmlParser != null) {
                        AdConfig2 inAdConfig = vastXmlParser.config;
                        // The parent's impression trackers are copied before merging, so adding
                        // them to this parse's impressions does not change the parent's list.
                        ArrayList parentTrackers = inAdConfig.parentTrackers == null ? null : new ArrayList(inAdConfig.parentTrackers);
                        ArrayList impressions = vastXmlParser.impressions;
                        if (parentTrackers != null) {
                            impressions.addAll(parentTrackers);
                        }
                        ArrayList<AvatarStyleViewHolder> verifications = vastXmlParser.verifications;
                        // Verifications from the parent config are appended to this document's own
                        // list, so inline creatives and any further wrapper config receive both
                        // sets.
                        ArrayList<AvatarStyleViewHolder> inVerifications = inAdConfig.extras;
                        if (inVerifications != null) {
                            verifications.addAll(inVerifications);
                        }
                        // The walk stops at XmlPullParser END_DOCUMENT (1) or at Integer.MIN_VALUE
                        // returned by the helper. The value 2 tested below is XmlPullParser
                        // START_TAG.
                        int eventType = VastXmlParser.nextEvent(xmlParser);
                        while (eventType != 1 && eventType != Integer.MIN_VALUE) {
                            // Only a VAST root element is descended into; other top-level events
                            // are stepped over by advance at the end of the loop.
                            if (eventType == 2 && "VAST".equalsIgnoreCase(xmlParser.getName())) {
                                int vastTag = VastXmlParser.nextChildEvent(xmlParser);
                                while (vastTag == 2) {
                                    // Children of VAST that are not an Ad start tag are passed
                                    // over, and the next sibling is fetched.
                                    if (VastXmlParser.nextEvent(xmlParser) != 2 || !"Ad".equals(xmlParser.getName())) {
                                        vastTag = VastXmlParser.nextChildEvent(xmlParser);
                                        continue;
                                    }
                                    // Each child of Ad is examined; only Wrapper and InLine are
                                    // understood, and any other element is skipped as a whole.
                                    int adTag = VastXmlParser.nextChildEvent(xmlParser);
                                    while (adTag == 2) {
                                        // Events under Ad that are not start tags are stepped past
                                        // without reading a name.
                                        if (VastXmlParser.nextEvent(xmlParser) != 2) {
                                            adTag = VastXmlParser.nextChildEvent(xmlParser);
                                            continue;
                                        }
                                        String adType = xmlParser.getName();
                                        // These lists and the state are read here, before the
                                        // Wrapper or InLine children are parsed. Because they are
                                        // list references, they still reflect the additions made
                                        // by the parse calls below.
                                        boolean isWrapper = "Wrapper".equals(adType);
                                        ArrayList<ProgressStat> inTrackingEvents = vastXmlParser.trackingEvents;
                                        ArrayList inItems = vastXmlParser.items;
                                        DivStateCollection state = inAdConfig.state;
                                        if (isWrapper) {
                                            // The flag tells the parser which kind of ad its
                                            // collected data belongs to before child parsing
                                            // starts.
                                            vastXmlParser.isWrapper = true;
                                            Log2.warn(null, "VastParser: VAST file contains wrapped ad information");
                                            int currentRedirectDepth = inAdConfig.redirectDepth;
                                            // Wrappers nest at most five levels. Depths 0 to 4 are
                                            // followed, and a wrapper reached at depth 4 creates a
                                            // redirect config at depth 5. That config's own
                                            // wrapper is then refused, and its whole element is
                                            // skipped.
                                            if (currentRedirectDepth < 5) {
                                                String vastAdTagURI = null;
                                                int wrapperTag = VastXmlParser.nextChildEvent(xmlParser);
                                                while (wrapperTag == 2) {
                                                    if (VastXmlParser.nextEvent(xmlParser) != 2) {
                                                        wrapperTag = VastXmlParser.nextChildEvent(xmlParser);
                                                        continue;
                                                    }
                                                    adType = xmlParser.getName();
                                                    if ("Impression".equals(adType)) {
                                                        vastXmlParser.parseImpression(xmlParser);
                                                    } else if ("Creatives".equals(adType)) {
                                                        vastXmlParser.parseCreatives(xmlParser);
                                                    } else if ("Extensions".equals(adType)) {
                                                        vastXmlParser.parseExtensions(xmlParser);
                                                    } else if ("VASTAdTagURI".equals(adType)) {
                                                        // Only the text of the redirect URI is kept; if
                                                        // several VASTAdTagURI tags appear, the last one
                                                        // read wins.
                                                        vastAdTagURI = VastXmlParser.readText(xmlParser);
                                                    } else if ("AdVerifications".equals(adType)) {
                                                        vastXmlParser.parseVerifications(xmlParser);
                                                    } else {
                                                        VastXmlParser.skipElement(xmlParser);
                                                    }
                                                    wrapperTag = VastXmlParser.nextChildEvent(xmlParser);
                                                }
                                                // A redirect config is built only when a URI was
                                                // found; impressions and other data parsed from a
                                                // wrapper without a URI are not passed on anywhere
                                                // by this branch.
                                                if (vastAdTagURI != null) {
                                                    String adSystem = inAdConfig.adSystem;
                                                    AdConfig2 redirectConfig = new AdConfig2(vastAdTagURI, null);
                                                    vastXmlParser.nextConfig = redirectConfig;
                                                    // Passing depth plus one is what makes the limit of
                                                    // five above eventually stop a chain of wrappers.
                                                    redirectConfig.redirectDepth = currentRedirectDepth + 1;
                                                    // The redirect receives this parse's impression list
                                                    // object itself, which already includes the parent
                                                    // trackers, so the final inline creative can fire
                                                    // the impressions of every wrapper level.
                                                    redirectConfig.parentTrackers = impressions;
                                                    redirectConfig.omSlot = vastXmlParser.slot;
                                                    // An empty ad system on the incoming config falls
                                                    // back to the parser's default before it is handed
                                                    // down.
                                                    if (TextUtils.isEmpty(adSystem)) {
                                                        adSystem = vastXmlParser.defaultAdSystem;
                                                    }
                                                    redirectConfig.adSystem = adSystem;
                                                    // The playback and click options are copied across
                                                    // unchanged, including null values, so a setting
                                                    // made at an outer wrapper applies to the ad reached
                                                    // through the redirect.
                                                    redirectConfig.extras = verifications;
                                                    redirectConfig.allowClose = inAdConfig.allowClose;
                                                    redirectConfig.hasPause = inAdConfig.hasPause;
                                                    redirectConfig.allowSeek = inAdConfig.allowSeek;
                                                    redirectConfig.allowSkip = inAdConfig.allowSkip;
                                                    redirectConfig.allowTrackChange = inAdConfig.allowTrackChange;
                                                    redirectConfig.directLink = inAdConfig.directLink;
                                                    redirectConfig.openInBrowser = inAdConfig.openInBrowser;
                                                    redirectConfig.allowCloseDelay = inAdConfig.allowCloseDelay;
                                                    redirectConfig.allowReplay = inAdConfig.allowReplay;
                                                    redirectConfig.adChoices = inAdConfig.adChoices;
                                                    redirectConfig.advertisingLabel = inAdConfig.advertisingLabel;
                                                    // Items and tracking events collected from the
                                                    // wrapper go into the redirect config's state, and
                                                    // the incoming state is merged with offset -1.0f.
                                                    DivStateCollection redirectState = redirectConfig.state;
                                                    redirectState.addAllItems(inItems);
                                                    redirectState.eventItems.addAll(inTrackingEvents);
                                                    redirectState.mergeFrom(state, -1.0f);
                                                    // The follow-up config is queued on the incoming
                                                    // config's additionalAds list; no creative is
                                                    // produced for a wrapper in this pass.
                                                    inAdConfig.additionalAds.add(redirectConfig);
                                                } else {
                                                    Log2.warn(null, "VastParser: Got VAST wrapper, but no vastAdTagUri");
                                                }
                                            } else {
                                                Log2.warn(null, "VastParser: Got VAST wrapper, but max redirects limit exceeded");
                                                VastXmlParser.skipElement(xmlParser);
                                            }
                                        } else if ("InLine".equals(adType)) {
                                            // Resets the wrapper flag in case an earlier Ad in the
                                            // same document was a wrapper.
                                            vastXmlParser.isWrapper = false;
                                            Log2.warn(null, "VastParser: VAST file contains inline ad information.");
                                            int vastTag2 = VastXmlParser.nextChildEvent(xmlParser);
                                            while (vastTag2 == 2) {
                                                if (VastXmlParser.nextEvent(xmlParser) != 2) {
                                                    vastTag2 = VastXmlParser.nextChildEvent(xmlParser);
                                                    continue;
                                                }
                                                adType = xmlParser.getName();
                                                if ("Impression".equals(adType)) {
                                                    vastXmlParser.parseImpression(xmlParser);
                                                } else if ("Creatives".equals(adType)) {
                                                    vastXmlParser.parseCreatives(xmlParser);
                                                } else if ("Extensions".equals(adType)) {
                                                    vastXmlParser.parseExtensions(xmlParser);
                                                } else if ("AdVerifications".equals(adType)) {
                                                    vastXmlParser.parseVerifications(xmlParser);
                                                } else {
                                                    VastXmlParser.skipElement(xmlParser);
                                                }
                                                vastTag2 = VastXmlParser.nextChildEvent(xmlParser);
                                            }
                                            // Post-processes every creative collected so far; the
                                            // index starts at 0, so creatives gathered from
                                            // earlier Ad elements are visited again here.
                                            int i = 0;
                                            while (i < creatives.size()) {
                                                AdCompanion ad = creatives.get(i);
                                                DivStateCollection adState = ad.state;
                                                // Each creative's state absorbs the incoming state
                                                // at that creative's own offset.
                                                adState.mergeFrom(state, ad.offset);
                                                String adSystem = inAdConfig.adSystem;
                                                if (TextUtils.isEmpty(adSystem)) {
                                                    adSystem = vastXmlParser.defaultAdSystem;
                                                }
                                                ad.adSystem = adSystem;
                                                int k = 0;
                                                // Every tracking event gathered from the wrapper
                                                // chain is re-registered on each creative through
                                                // the parser, using its name and value.
                                                while (k < inTrackingEvents.size()) {
                                                    ProgressStat event = inTrackingEvents.get(k);
                                                    vastXmlParser.addTrackingEvent(event.name, event.value, ad);
                                                    k++;
                                                }
                                                // Items and verifications are added to every
                                                // creative, so each one has the full set of wrapper
                                                // items and verification entries.
                                                adState.addAllItems(inItems);
                                                int k2 = 0;
                                                while (k2 < verifications.size()) {
                                                    AvatarStyleViewHolder verification = verifications.get(k2);
                                                    ad.verifications.add(verification);
                                                    k2++;
                                                }
                                                // Impressions go only to the first creative, so a
                                                // document with three creatives fires its impression
                                                // trackers once and not three times.
                                                if (i == 0) {
                                                    adState.addAllItems(impressions);
                                                }
                                                // Each creative takes the parser's slot, which the
                                                // result building below copies into the banner when
                                                // the banner has none.
                                                ad.slot = vastXmlParser.slot;
                                                i++;
                                            }
                                        } else {
                                            VastXmlParser.skipElement(xmlParser);
                                        }
                                        adTag = VastXmlParser.nextChildEvent(xmlParser);
                                    }
                                    vastTag = VastXmlParser.nextChildEvent(xmlParser);
                                }
                            }
                            eventType = VastXmlParser.advance(xmlParser);
                        }
                    }
                    // Only the first creative becomes the ad; any later creatives stay on the
                    // parser and are not used by this method.
                    if (!creatives.isEmpty()) {
                        if (adParams == null) {
                            adParams = new AdParams();
                        }
                        // A new AdBanner of kind 1 is built around the creative, with its media
                        // URL and start and end offsets.
                        AdCompanion creative = creatives.get(0);
                        String url = creative.mediaUrl();
                        AdBanner adBanner = new AdBanner();
                        adBanner.sourceUrl = url;
                        adBanner.creative = creative;
                        adBanner.kind = 1;
                        adBanner.startOffset = creative.startOffset;
                        adBanner.endOffset = creative.endOffset;
                        adBanner.adChoices = config.adChoices;
                        // Each setting from the outer config overrides the creative's or banner's
                        // value only when it is not null; a null leaves what the VAST parse set.
                        AdConfig2 adConfig = config;
                        Boolean allowClose = adConfig.allowClose;
                        if (allowClose != null) {
                            creative.allowClose = allowClose;
                        }
                        Boolean hasPause = adConfig.hasPause;
                        if (hasPause != null) {
                            creative.hasPause = hasPause;
                        }
                        Boolean allowReplay = adConfig.allowReplay;
                        if (allowReplay != null) {
                            creative.allowReplay = allowReplay;
                        }
                        Boolean directLink = adConfig.directLink;
                        if (directLink != null) {
                            adBanner.directLink = directLink;
                        }
                        Boolean openInBrowser = adConfig.openInBrowser;
                        if (openInBrowser != null) {
                            adBanner.openInBrowser = openInBrowser;
                        }
                        // A negative delay means unset, so 0.0f or any positive value replaces the
                        // creative's close delay.
                        float f = adConfig.allowCloseDelay;
                        if (f >= 0.0f) {
                            creative.closeDelay = f;
                        }
                        // The creative's "click" and then "ctaClick" items are copied into the
                        // banner's own state.
                        DivStateCollection inState = creative.state;
                        adBanner.state.addAllItems(inState.getByName("click"));
                        DivStateCollection state = adBanner.state;
                        state.addAllItems(inState.getByName("ctaClick"));
                        adParams.ad = adBanner;
                        if (adBanner.slot == null) {
                            adBanner.slot = creative.slot;
                        }
                        // The loop runs over a copy of the creative's verifications. The first
                        // entry that yields an ad becomes the banner's attached ad, and the loop
                        // then stops.
                        ArrayList<AvatarStyleViewHolder> verificationList = new ArrayList<>(creative.verifications);
                        for (AvatarStyleViewHolder verification : verificationList) {
                            AdEvent shoppingCart = null;
                            String verTitle = verification.title;
                            DivStateCollection verState = verification.state;
                            // An entry with a title becomes an AdSettings carrying its id, state
                            // and start offset. The title check comes before the resource URL, so
                            // an entry with both is treated as titled.
                            if (verTitle != null) {
                                AdSettings result = new AdSettings();
                                result.id = verification.id;
                                result.title = verTitle;
                                DivStateCollection resultState = result.state;
                                resultState.mergeFrom(verState, 0.0f);
                                result.startOffset = verification.startOffset;
                                shoppingCart = result;
                            } else {
                                // An entry without a title but with a resource URL becomes an
                                // OverlayAd with one HTML resource of the entry's width and
                                // height. An entry with neither is skipped.
                                String verIframeUrl = verification.resourceUrl;
                                if (verIframeUrl != null) {
                                    OverlayAd result = new OverlayAd();
                                    result.id = verification.id;
                                    if (verIframeUrl != null) {
                                        int width = verification.width;
                                        int height = verification.height;
                                        HtmlResource res = new HtmlResource(verIframeUrl);
                                        res.width = width;
                                        res.height = height;
                                        result.resources.add(res);
                                        DivStateCollection resultState = result.state;
                                        shoppingCart = result;
                                        resultState.mergeFrom(verState, 0.0f);
                                        result.startOffset = verification.startOffset;
                                    }
                                }
                            }
                            // Only the first convertible entry is attached; the break keeps later
                            // entries from replacing it.
                            if (shoppingCart != null) {
                                adBanner.ad = shoppingCart;
                                break;
                            }
                        }
                    } else {
                        // Reached both when the XML had no usable creatives and when parser setup
                        // failed.
                        errorHolder.setSourceIfAbsent(AdError2.NO_VAST_CREATIVES);
                    }
                } else {
                    // The JSON fullscreen branch; the restored AdParams is reused or a new one is
                    // created only after this call returns non-null.
                    JSONObject jsonObj = d(markup, trackerEngine, securityVerifier, requiredFeatures, errorHolder);
                    if (jsonObj == null) {
                        errorHolder.setSourceIfAbsent(AdError2.RESPONSE_PARSE_FAILED);
                    } else {
                        if (adParams == null) {
                            adParams = new AdParams();
                        }
                        mraidScript = jsonObj.optString("mraid.js");
                        String format = slot.format;
                        JSONObject slotJson = null;
                        // "fullscreen" and "rewarded" slots accept either section, and
                        // "fullscreen" is tried first. Any other format needs an exact key.
                        if ("fullscreen".equals(format) || "rewarded".equals(format)) {
                            slotJson = jsonObj.optJSONObject("fullscreen");
                            if (slotJson == null) {
                                slotJson = jsonObj.optJSONObject("rewarded");
                            }
                        } else {
                            slotJson = jsonObj.optJSONObject(format);
                        }
                        // Without a matching section, mediation is tried only when the slot allows
                        // it. The returned adParams then has its item set, or it stays empty with
                        // NO_SECTION_FOR_FORMAT recorded.
                        if (slotJson == null) {
                            AdItem item = null;
                            if (slot.allowMediation) {
                                JSONObject mediationJson = jsonObj.optJSONObject("mediation");
                                if (mediationJson != null) {
                                    MediationParser parser = new MediationParser(this, config, slot, context);
                                    item = parser.resolve(mediationJson, errorHolder);
                                    if (item != null) {
                                        adParams.item = item;
                                    }
                                }
                            }
                            if (item == null) {
                                errorHolder.setSourceIfAbsent(AdError2.NO_SECTION_FOR_FORMAT);
                            }
                        } else {
                            // Only the first entry of banners is used, and a non-object first
                            // entry leaves adParams without an ad and records no error here.
                            JSONArray banners = slotJson.optJSONArray("banners");
                            if (banners != null && banners.length() > 0) {
                                JSONObject bannerJson = banners.optJSONObject(0);
                                if (bannerJson != null) {
                                    String adType = bannerJson.optString("type", "");
                                    // An entry of type "additionalData" describes a follow-up
                                    // request, not an ad. It produces a new AdConfig2 queued on
                                    // config, and the method returns early without setting an ad.
                                    if ("additionalData".equals(adType)) {
                                        AdConfig2 inAdConfig2 = config;
                                        AdditionalDataParser adDataParser = new AdditionalDataParser(inAdConfig2, slot, context);
                                        int currentRedirectDepth = inAdConfig2.redirectDepth;
                                        AdConfig2 addConfig = null;
                                        // Same depth limit as VAST wrappers: a config at depth 5
                                        // or more records REDIRECT_LIMIT_EXCEEDED and queues
                                        // nothing.
                                        if (currentRedirectDepth >= 5) {
                                            errorHolder.setSourceIfAbsent(AdError2.REDIRECT_LIMIT_EXCEEDED);
                                            Log2.warn(null, "AdditionalDataParser: Got additional data, but max redirects limit exceeded");
                                        } else {
                                            // The entry's own id replaces the parent's id when
                                            // present; it is used in the missing-URL report and
                                            // becomes the new config's id.
                                            int id = inAdConfig2.id;
                                            id = bannerJson.optInt("id", id);
                                            String url;
                                            url = bannerJson.optString("url");
                                            if (TextUtils.isEmpty(url)) {
                                                errorHolder.setSourceIfAbsent(AdError2.NO_ADDITIONAL_DATA_URL);
                                                String sb = "No url in additionalData Id = " +
                                                        id;
                                                AdErrorReport er = AdErrorReport.create("Required field");
                                                er.message = sb;
                                                er.slotId = slot.id;
                                                String source = inAdConfig2.url;
                                                er.source = source == null ? inAdConfig2.name : source;
                                                er.send(context);
                                            } else {
                                                // Fields used while merging settings; f ends up
                                                // holding pointP, and int1 and int2 hold style and
                                                // clickArea.
                                                float f = -1.0f;
                                                float f1;
                                                int int1;
                                                int int2;
                                                addConfig = new AdConfig2(url, null);
                                                addConfig.redirectDepth = currentRedirectDepth + 1;
                                                addConfig.id = id;
                                                addConfig.doAfter = bannerJson.optBoolean("doAfter", addConfig.doAfter);
                                                addConfig.doOnEmptyResponseFromId = bannerJson.optInt("doOnEmptyResponseFromId", addConfig.doOnEmptyResponseFromId);
                                                addConfig.isMidrollPoint = bannerJson.optBoolean("isMidrollPoint", addConfig.isMidrollPoint);
                                                // A negative parent delay means unset, so the
                                                // entry's value is used, falling back to the new
                                                // config's own default. For example, parent -1.0
                                                // with entry 3.5 gives 3.5, and parent 2.0 keeps
                                                // 2.0.
                                                float f2 = inAdConfig2.allowCloseDelay;
                                                if (f2 < 0.0f) {
                                                    f2 = (float) bannerJson.optDouble("allowCloseDelay", addConfig.allowCloseDelay);
                                                }
                                                addConfig.allowCloseDelay = f2;
                                                // Each nullable flag below follows one rule: a
                                                // non-null parent value wins, otherwise the entry's
                                                // value is used if the key exists, otherwise null.
                                                // For example, a null parent and {"allowClose":
                                                // false} give FALSE.
                                                Boolean allowClose = inAdConfig2.allowClose;
                                                if (allowClose == null && bannerJson.has("allowClose")) {
                                                    allowClose = Boolean.valueOf(bannerJson.optBoolean("allowClose"));
                                                }
                                                addConfig.allowClose = allowClose;
                                                Boolean hasPause = inAdConfig2.hasPause;
                                                if (hasPause == null && bannerJson.has("hasPause")) {
                                                    hasPause = Boolean.valueOf(bannerJson.optBoolean("hasPause"));
                                                }
                                                addConfig.hasPause = hasPause;
                                                Boolean allowSeek = inAdConfig2.allowSeek;
                                                if (allowSeek == null && bannerJson.has("allowSeek")) {
                                                    allowSeek = Boolean.valueOf(bannerJson.optBoolean("allowSeek"));
                                                }
                                                addConfig.allowSeek = allowSeek;
                                                Boolean allowSkip = inAdConfig2.allowSkip;
                                                if (allowSkip == null && bannerJson.has("allowSkip")) {
                                                    allowSkip = Boolean.valueOf(bannerJson.optBoolean("allowSkip"));
                                                }
                                                addConfig.allowSkip = allowSkip;
                                                Boolean allowTrackChange = inAdConfig2.allowTrackChange;
                                                if (allowTrackChange == null && bannerJson.has("allowTrackChange")) {
                                                    allowTrackChange = Boolean.valueOf(bannerJson.optBoolean("allowTrackChange"));
                                                }
                                                addConfig.allowTrackChange = allowTrackChange;
                                                Boolean openInBrowser = inAdConfig2.openInBrowser;
                                                if (openInBrowser == null && bannerJson.has("openInBrowser")) {
                                                    openInBrowser = Boolean.valueOf(bannerJson.optBoolean("openInBrowser"));
                                                }
                                                addConfig.openInBrowser = openInBrowser;
                                                Boolean directLink = inAdConfig2.directLink;
                                                if (directLink == null && bannerJson.has("directLink")) {
                                                    directLink = Boolean.valueOf(bannerJson.optBoolean("directLink"));
                                                }
                                                addConfig.directLink = directLink;
                                                Boolean allowReplay = inAdConfig2.allowReplay;
                                                if (allowReplay == null && bannerJson.has("allowReplay")) {
                                                    allowReplay = Boolean.valueOf(bannerJson.optBoolean("allowReplay"));
                                                }
                                                addConfig.allowReplay = allowReplay;
                                                Boolean allowBackButton = inAdConfig2.allowBackButton;
                                                if (allowBackButton == null && bannerJson.has("allowBackButton")) {
                                                    allowBackButton = Boolean.valueOf(bannerJson.optBoolean("allowBackButton"));
                                                }
                                                addConfig.allowBackButton = allowBackButton;
                                                Boolean automute = inAdConfig2.automute;
                                                if (automute == null && bannerJson.has("automute")) {
                                                    automute = Boolean.valueOf(bannerJson.optBoolean("automute"));
                                                }
                                                addConfig.automute = automute;
                                                Boolean autoplay = inAdConfig2.autoplay;
                                                if (autoplay == null && bannerJson.has("autoplay")) {
                                                    autoplay = Boolean.valueOf(bannerJson.optBoolean("autoplay"));
                                                }
                                                addConfig.autoplay = autoplay;
                                                // For style and clickArea, a parent value of 0 or
                                                // more wins; otherwise the entry's value is used,
                                                // falling back to the new config's default.
                                                int i = inAdConfig2.style;
                                                if (i >= 0) {
                                                    int1 = i;
                                                } else {
                                                    int1 = bannerJson.optInt("style", addConfig.style);
                                                }
                                                addConfig.style = int1;
                                                int i2 = inAdConfig2.clickArea;
                                                if (i2 >= 0) {
                                                    int2 = i2;
                                                } else {
                                                    int2 = bannerJson.optInt("clickArea", addConfig.clickArea);
                                                }
                                                addConfig.clickArea = int2;
                                                Boolean logErrors = inAdConfig2.logErrors;
                                                if (logErrors == null && bannerJson.has("logErrors")) {
                                                    logErrors = Boolean.valueOf(bannerJson.optBoolean("logErrors"));
                                                }
                                                addConfig.logErrors = logErrors;
                                                // A negative parent point is treated as unset, so
                                                // the entry's point is read. A negative entry value
                                                // is reported as a bad value and stored as -1.0.
                                                // When the entry lacks the key, the parent's value
                                                // passes through.
                                                float point = inAdConfig2.point;
                                                if (point < 0.0f && bannerJson.has("point")) {
                                                    f1 = (float) bannerJson.optDouble("point");
                                                    if (f1 < 0.0f) {
                                                        String name = "Wrong value -1.0 for point in additionalData object";
                                                        AdErrorReport er = AdErrorReport.create("Bad value");
                                                        er.message = name;
                                                        er.slotId = slot.id;
                                                        String source = inAdConfig2.url;
                                                        er.source = source == null ? inAdConfig2.name : source;
                                                        er.send(context);
                                                        f1 = -1.0f;
                                                    }
                                                } else {
                                                    f1 = point;
                                                }
                                                addConfig.point = f1;
                                                // pointP must lie in 0 to 100. For example, an entry
                                                // value of 150 is reported and stored as -1.0, while
                                                // 40 is kept. A non-negative parent value always
                                                // wins.
                                                float pointP = inAdConfig2.pointP;
                                                if (pointP < 0.0f && bannerJson.has("pointP")) {
                                                    f = (float) bannerJson.optDouble("pointP");
                                                    if (f < 0.0f || f > 100.0f) {
                                                        String key = "Wrong value " + f + " for pointP in additionalData object";
                                                        AdErrorReport er = AdErrorReport.create("Bad value");
                                                        er.message = key;
                                                        er.slotId = slot.id;
                                                        String source = inAdConfig2.url;
                                                        er.source = source == null ? inAdConfig2.name : source;
                                                        er.send(context);
                                                        f = -1.0f;
                                                    }
                                                } else {
                                                    f = pointP;
                                                }
                                                addConfig.pointP = f;
                                                // The parent's trackers are copied. They are either
                                                // set as the new config's list or appended to a list
                                                // the new config already has.
                                                ArrayList parentTrackers = inAdConfig2.parentTrackers == null ? null : new ArrayList(inAdConfig2.parentTrackers);
                                                ArrayList additionalParentTrackers = addConfig.parentTrackers;
                                                if (additionalParentTrackers == null) {
                                                    addConfig.parentTrackers = parentTrackers;
                                                } else if (parentTrackers != null) {
                                                    additionalParentTrackers.addAll(parentTrackers);
                                                }
                                                // The parent's slot carries over unless the entry
                                                // has an "omdata" object, in which case
                                                // Loader.attach derives a slot from the parent slot
                                                // and that data.
                                                AdSlot tmpAdSlot = inAdConfig2.omSlot;
                                                JSONObject omData = bannerJson.optJSONObject("omdata");
                                                if (omData != null) {
                                                    Loader slotParse = new Loader(slot, inAdConfig2.name, true, context);
                                                    tmpAdSlot = slotParse.attach(tmpAdSlot, omData);
                                                }
                                                addConfig.omSlot = tmpAdSlot;
                                                // Each object in serviceStatistics that parses to a
                                                // non-null StatBase is added; other entries are
                                                // skipped without an error.
                                                JSONArray servicesJson = bannerJson.optJSONArray("serviceStatistics");
                                                if (servicesJson != null) {
                                                    for (int l = 0; l < servicesJson.length(); l++) {
                                                        StatBase stat;
                                                        JSONObject serviceJson = servicesJson.optJSONObject(l);
                                                        if (serviceJson != null && (stat = adDataParser.parse(serviceJson, -1.0f)) != null) {
                                                            addConfig.serviceStatistics.add(stat);
                                                        }
                                                    }
                                                }
                                                // The entry's remaining data is parsed into the new
                                                // config's state, keyed by the config id as text.
                                                adDataParser.parseInto(addConfig.state, bannerJson, String.valueOf(addConfig.id), -1.0f);
                                                // The variable is reused for ad choices. The
                                                // parent's value wins, and only when it is null is
                                                // the entry's adChoices object parsed.
                                                tmpAdSlot = inAdConfig2.adChoices;
                                                if (tmpAdSlot == null) {
                                                    JSONObject adChoicesObj = bannerJson.optJSONObject("adChoices");
                                                    if (adChoicesObj != null) {
                                                        // A null logErrors, where neither the parent nor the
                                                        // entry set it, counts as true for error logging
                                                        // during the ad choices parse.
                                                        boolean logFlag = logErrors != null ? logErrors.booleanValue() : true;
                                                        tmpAdSlot = AdChoicesParser.parse(adChoicesObj, null, addConfig.url, slot.id, logFlag, context);
                                                    }
                                                }
                                                addConfig.adChoices = tmpAdSlot;
                                                // Same inherit rule for the label: a non-null parent
                                                // value wins, otherwise the entry's value if
                                                // present.
                                                String challengeLabel = inAdConfig2.advertisingLabel;
                                                if (challengeLabel == null && bannerJson.has("advertisingLabel")) {
                                                    challengeLabel = bannerJson.optString("advertisingLabel");
                                                }
                                                addConfig.advertisingLabel = challengeLabel;
                                            }
                                        }
                                        // addConfig stays null when the depth limit was hit or the
                                        // URL was missing, so nothing is queued in those cases.
                                        if (addConfig != null) {
                                            inAdConfig2.additionalAds.add(addConfig);
                                        }
                                        // Returns the possibly empty AdParams even when the URL
                                        // was missing or the limit was reached; the failure is
                                        // visible only through errorHolder.
                                        return adParams;
                                    } else {
                                        // Any other entry type is built into an ad by SlotParser,
                                        // using the script stored above; a null result leaves
                                        // adParams without an ad.
                                        SlotParser slotParser = new SlotParser(config, slot, context, 1);
                                        AdEvent ad = slotParser.parse(bannerJson, mraidScript, errorHolder);
                                        if (ad != null) {
                                            adParams.ad = ad;
                                        }
                                    }
                                }
                            } else {
                                errorHolder.setSourceIfAbsent(AdError2.NO_VALID_BANNER);
                            }
                        }
                    }
                }
                return adParams;
            }
        }
    }

    /**
     * Parses a single banner object without the surrounding response; it reads but never sets
     * mraidScript, so it relies on the value left by an earlier parseAdMarkup.
     */
    @Override
    public final AdSlotBase parseAdJson(JSONObject adJson, AdConfig2 config, SqlBufferHolder slot,
                                        DialogBinding errorHolder, Context context) {
        switch (this.type) {
            // For a standard banner the object is also wrapped as {format: {"banners": [adJson]}};
            // a throw during wrapping records AD_JSON_WRAP_FAILED and returns null.
            case 0: {
                // Standard banner - wrap single banner in the expected structure
                AdSlotBase result = null;
                try {
                    JSONArray banners = new JSONArray();
                    banners.put(adJson);
                    JSONObject slotObj = new JSONObject();
                    slotObj.put("banners", banners);
                    JSONObject rootJson = new JSONObject();
                    rootJson.put(slot.format, slotObj);
                } catch (Throwable e) {
                    errorHolder.setSourceIfAbsent(AdError2.AD_JSON_WRAP_FAILED);
                    return null;
                }
                // Unlike the markup path, this always starts from a new holder with
                // hasAdditionalAds true, because no settings object is available here.
                SeedTextWatcher ads = new SeedTextWatcher();
                ads.hasAdditionalAds = true;
                // The object is passed to parseStandardBanner directly, so the outcome is the same
                // as for the first banner entry of a markup response.
                BannerAdData banner = parseStandardBanner(adJson, config, slot, errorHolder, context);
                if (banner != null) {
                    ads.banner = banner;
                    result = ads;
                } else {
                    errorHolder.setSourceIfAbsent(AdError2.NO_VALID_BANNER);
                }
                return result;
            }
            // The fullscreen case wraps the SlotParser result in a new AdParams, with no VAST
            // handling and no additionalData handling.
            default: {
                // Fullscreen
                AdParams result = null;
                // The last argument 1 matches the SlotParser used by the JSON path of
                // parseAdMarkup, so both routes build fullscreen ads the same way.
                SlotParser slotParser = new SlotParser(config, slot, context, 1);
                AdEvent ad = slotParser.parse(adJson, mraidScript, errorHolder);
                if (ad == null) {
                    errorHolder.setSourceIfAbsent(AdError2.NO_VALID_BANNER);
                } else {
                    result = new AdParams();
                    result.ad = ad;
                }
                return result;
            }
        }
    }

    /**
     * Parses a standard banner ad JSON object into a BannerAdData.
     */
    public BannerAdData parseStandardBanner(JSONObject adJson, AdConfig2 config, SqlBufferHolder slot,
                                            DialogBinding errorHolder, Context context) {
        // Returns null unless the populated type is "html" and a non-empty source can be
        // extracted. A missing source records NO_BANNER_SOURCE, and the error report is sent only
        // when reportErrors is set.
        AdJsonHelper adParser = new AdJsonHelper(config, slot, context, 4);
        BannerAdData bad = new BannerAdData();
        // Default timeout of 60, kept unless the JSON has a timeout of at least 5.
        bad.timeout = 60;
        // The field is read once up front, so the whole banner build uses one consistent script
        // value.
        String savedMraidScript = this.mraidScript;
        adParser.populate(adJson, bad);
        boolean logFlag = bad.reportErrors;
        // The type comes from populate; only "html" is accepted here, and it may become "mraid"
        // further down.
        if (!"html".equals(bad.type)) {
            Log2.warn(null, "StandardAdBannerParser: Standard banner with unsupported type " + bad.type);
            return null;
        }
        // For example, "timeout": 3 keeps 60 and sends a report when reportErrors is true, while
        // "timeout": 30 sets 30.
        if (adJson.has("timeout")) {
            int timeout = adJson.optInt("timeout");
            if (timeout >= 5) {
                bad.timeout = timeout;
            } else {
                String message = "Wrong banner timeout: " + timeout;
                String placementId = bad.placementId;
                if (logFlag) {
                    String source = config.url;
                    AdErrorReport er = AdErrorReport.create("Required field");
                    er.message = message;
                    er.slotId = slot.id;
                    er.placementId = placementId;
                    er.source = source == null ? config.name : source;
                    er.send(context);
                }
            }
        }
        // The source is required; a banner that fails here never reaches the script or omData
        // handling.
        String source = AdJsonHelper.extractSource(adJson, errorHolder);
        if (TextUtils.isEmpty(source)) {
            errorHolder.setSourceIfAbsent(AdError2.NO_BANNER_SOURCE);
            String placementId = bad.placementId;
            if (logFlag) {
                String sourceUrl = config.url;
                AdErrorReport er = AdErrorReport.create("Required field");
                er.message = "Banner has no source field";
                er.slotId = slot.id;
                er.placementId = placementId;
                er.source = sourceUrl == null ? config.name : sourceUrl;
                er.send(context);
            }
            return null;
        }
        // With a stored script, the banner keeps it as markup and asks resolveMraid to combine it
        // with the source. A non-null result switches the type to "mraid"; null leaves the source
        // and the "html" type unchanged.
        if (!TextUtils.isEmpty(savedMraidScript)) {
            bad.markup = savedMraidScript;
            String mraid = AdJsonHelper.resolveMraid(savedMraidScript, source);
            if (mraid != null) {
                source = mraid;
                bad.source = source;
                bad.type = "mraid";
            }
        }
        // When populate filled omData, the final source, including any merged script, goes through
        // prepareHtml.
        if (bad.omData != null) {
            source = AdRenderer2.prepareHtml(source);
        }
        // Written after every change, so the stored source is always the final form even when the
        // script branch already set it.
        bad.source = source;
        return bad;
    }
}
