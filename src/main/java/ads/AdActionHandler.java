/*
 * Acts as one shared callback object whose int mode decides how its untyped target and payload are
 * read. The same class therefore serves as an MRAID bridge listener, an in-app browser activity
 * handler, a video error and playhead listener, a mediation no-data listener and a click action.
 * The MRAID methods read target as a NativeAdStore and payload as the AdHolder bridge, and they
 * follow an order: setResizeProperties stores sizes, resize applies them, expand shows a dialog,
 * and markReady unlocks the VPAID calls. URL handling runs through openUrl, which tries a
 * package-targeted launch, then a direct open, then a Custom Tab built by buildCustomTabIntent,
 * and last the in-app browser whose screen setupActivity builds from the URL payload. Each method
 * casts target or payload without checks, so a handler built for one role throws
 * ClassCastException if it receives the callbacks of another role.
 */
package ads;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import click.ClickRouter;
import diagnostics.ErrorLogger;
import dispatch.DismissListener;
import app.interstitial.AdHolder;
import logging.Log2;
import app.media.FaqClickListener;
import mediaengine.MediaAdEngine;
import mediaview.VideoHost;
import app.util.misc.ContactItemBinding;
import nativead.NativeAdEngine;
import settings.AdSettingsHolder;
import app.wrapper.TaggedDelegate;

import com.my.target.common.MyTargetActivity;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class AdActionHandler implements ConsoleHandler, ControlsListener, OnFinishCallback, BooleanCallback, callback.AdCallback {
    /**
     * URL beginnings treated as app store links. isStoreUrl matches them with case-sensitive
     * startsWith, so each scheme of a host needs its own entry, and the custom schemes match on
     * the scheme alone.
     */
    public static final String[] storeUrlPrefixes = {"http://play.google.com", "https://play.google.com", "http://market.android.com", "https://market.android.com", "https://appgallery.huawei.com/", "https://appgallery.cloud.huawei.com/", "market://", "samsungapps://", "appmarket://", "hiapplink://", "https://apps.rustore.ru", "https://backapi.rustore.ru"};
    /**
     * Selects the role. performAction checks 3 and 4, onVideoError and onComplete treat 1
     * specially, buildCustomTabIntent uses 2, openUrl's browser fallback uses 13 and the
     * ad-and-URL constructor uses 12.
     */
    public int mode;
    /**
     * Fixed for each handler. Depending on mode it holds a URL string, an Intent, a bridge, an
     * engine, a network config or ad settings.
     */
    public final Object payload;
    /**
     * Mutable: setupActivity replaces it with the BrowserLayout it builds, and destroy sets it to
     * null, which turns a second destroy into a no-op.
     */
    public Object target;

    /**
     * Takes mode first. The four-argument constructor below takes payload first and mode last, so
     * the argument order depends on which constructor is used.
     */
    public AdActionHandler(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Builds a VIEW intent that requests a Custom Tab and wraps it in a mode-2 handler. The intent
     * becomes payload and the launch options bundle, or null, becomes target; openUrl unwraps both
     * from those fields.
     */
    public static AdActionHandler buildCustomTabIntent() {
        Intent intent = new Intent("android.intent.action.VIEW");
        Bundle bundle = null;
        // Under the Custom Tabs protocol, a session extra marks the intent as a Custom Tab request
        // even when its binder is null.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle sessionBundle = new Bundle();
            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(sessionBundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        int i = Build.VERSION.SDK_INT;
        // The header bundle is only added from API 24 on. It is skipped when no language is known
        // and left unchanged when it already carries an Accept-Language entry.
        if (i >= 24) {
            String language = OneClickRunnable.getAcceptLanguage();
            if (!TextUtils.isEmpty(language)) {
                Bundle bundleExtra = intent.getBundleExtra("com.android.browser.headers");
                if (bundleExtra == null) {
                    bundleExtra = new Bundle();
                }
                if (!bundleExtra.containsKey("Accept-Language")) {
                    bundleExtra.putString("Accept-Language", language);
                    intent.putExtra("com.android.browser.headers", bundleExtra);
                }
            }
        }
        // Only API 34 and newer get configured ActivityOptions. On older versions the bundle stays
        // null and the activity starts without options.
        if (i >= 34) {
            ActivityOptions options = ActivityOptionsHelper.createBasicOptions();
            ActivityOptionsConfigurator.configure(options);
            bundle = options.toBundle();
        }
        return new AdActionHandler(intent, bundle, false, 2);
    }

    /**
     * Decodes percent escapes and '+' as UTF-8. On any failure it logs the error and returns the
     * input unchanged, so a malformed escape such as a trailing '%' gives back the original
     * string.
     */
    public static String decodeUrl(String str) {
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (Throwable th) {
            ErrorLogger.logError(null, new StringBuilder("UrlResolver: Unable to decode url - "), th);
            return str;
        }
    }

    public static boolean isStoreUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The loop runs over the whole prefix array and falls through to false when no prefix
        // matches.
        for (String prefix : storeUrlPrefixes) {
            if (str.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidHttpsUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            if (URLUtil.isHttpsUrl(str)) {
                return !TextUtils.isEmpty(new URL(str).getHost());
            }
            return false;
        } catch (Throwable unused) {
            return false;
        }
    }

    @Override
    public void performAction(Context context) {
        // Mode 3 treats target as h1 and mode 4 as NativeAd2, and every other mode expects an
        // AbstractNativeAdInfo. Each branch forwards payload and the context, and the two
        // lifecycle branches do nothing when no lifecycle is set.
        int i = this.mode;
        if (i == 3) {
            h1 adView = (h1) target;
            AdLifecycle adLifecycle = adView.lifecycle;
            if (adLifecycle != null) {
                adLifecycle.onAction((AdSettings) payload, context);
            }
        } else if (i != 4) {
            AbstractNativeAdInfo abstractNativeAdInfo = (AbstractNativeAdInfo) target;
            AdLifecycle adLifecycle2 = abstractNativeAdInfo.lifecycle;
            if (adLifecycle2 != null) {
                adLifecycle2.onAction((AdSettings) payload, context);
            }
        } else {
            ((NativeAd2) target).clickHandler.onAction((OverlayAd) payload, context);
        }
    }

    @Override
    public boolean handleOrientation(boolean allowOrientationChange, FocusChangeHandler orientation) {
        // Orientation requests are always refused for standard banners, and the false return is
        // the only answer sent back.
        Log2.debug(null, "MraidPresenter$MyMraidBridgeListener: Orientation properties isn't supported in standard banners");
        return false;
    }

    @Override
    public void onVideoError() {
        // In mode 1 this only closes an open expand dialog. Other modes treat payload as a
        // NativeAdEngine and switch its presenter from video to a static image.
        if (this.mode == 1) {
            VideoDialog dialog = ((NativeAdStore) target).expandDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            NativeAdEngine engine = (NativeAdEngine) payload;
            Log2.debug(null, "NativeAdEngine: Video error");
            SeekBarChangeHandler seekBarChangeHandler = (SeekBarChangeHandler) engine.presenter;
            // The playback flags are reset first, so later callbacks see the video as stopped at
            // position zero.
            seekBarChangeHandler.videoPlaying = false;
            seekBarChangeHandler.videoPosition = 0;
            PlayheadTracker playheadTracker = seekBarChangeHandler.playheadTracker;
            if (playheadTracker != null) {
                playheadTracker.stop();
            }
            TabMediator tabMediator = seekBarChangeHandler.tabMediator;
            if (tabMediator != null) {
                VideoHost videoHost = tabMediator.getHost();
                if (videoHost != null) {
                    videoHost.setBackgroundColor(-1118482);
                    // The media view's state is saved before release and the view is then hidden
                    // (visibility 8), so the image underneath can show.
                    ImageClickAction mediaView = seekBarChangeHandler.findMediaView(videoHost);
                    if (mediaView != null) {
                        seekBarChangeHandler.savedState = mediaView.getState();
                        mediaView.release();
                        ((View) mediaView).setVisibility(8);
                    }
                    // After these calls the image is visible (0) and the progress bar and play
                    // button are gone (8), so an error leaves a still image rather than a spinner.
                    seekBarChangeHandler.showImage(videoHost, seekBarChangeHandler.banner.image);
                    videoHost.getImageView().setVisibility(0);
                    videoHost.getProgressBarView().setVisibility(8);
                    videoHost.getPlayButtonView().setVisibility(8);
                    // A click listener is attached only when the presenter is marked clickable.
                    if (seekBarChangeHandler.clickable) {
                        videoHost.setOnClickListener(new ViewClickListener(seekBarChangeHandler, 2));
                    }
                }
            }
        }
    }

    @Override
    public void markReady() {
        // Sets the flag that onPlayheadChanged and onVpaidEvent check. Until this runs, both
        // reject their commands with an error on the bridge.
        NativeAdStore store = (NativeAdStore) target;
        store.ready = true;
    }

    @Override
    public boolean resize() {
        // Applies the stored resize properties in stages. Each failure fires a resize error on the
        // bridge and returns false; only success moves the web view and changes the state.
        NativeAdStore store = (NativeAdStore) target;
        AdHolder bridge = (AdHolder) payload;
        // Resizing is allowed only from the default state, so a creative that is already resized
        // or expanded is refused.
        if (!store.state.equals("default")) {
            Log2.debug(null, "MraidPresenter$MyMraidBridgeListener: Unable to resize - wrong state for resize - " + store.state);
            bridge.fireError("resize", "wrong state for resize " + store.state);
            return false;
        }
        ResizeProperties properties = store.resizeProperties;
        // Null here means setResizeProperties was never called or failed, because that method
        // clears the properties on every failure path.
        if (properties == null) {
            Log2.debug(null, "MraidPresenter$MyMraidBridgeListener: Unable to resize - resize properties not set");
            bridge.fireError("resize", "resize properties not set");
            return false;
        }
        // The root container and the web view must both exist; otherwise the code falls through to
        // the 'views not initialized' error at the end.
        View view = store.rootContainer;
        if (view != null) {
            View view2 = store.webView;
            if (view2 != null) {
                properties.containerRect = new Rect();
                properties.viewRect = new Rect();
                // Global visible rects put both views in the same screen coordinates, so their
                // difference is the web view's offset inside the container. A view that is not
                // visible fails here.
                if (!view.getGlobalVisibleRect(properties.containerRect) || !view2.getGlobalVisibleRect(properties.viewRect)) {
                    Log2.debug(null, "MraidPresenter$MyMraidBridgeListener: Unable to resize - views not visible");
                    bridge.fireError("resize", "views not visible");
                    return false;
                }
                CloseableContainer container = new CloseableContainer(store.context);
                store.resizedContainer = container;
                ResizeProperties current = store.resizeProperties;
                Rect rect = current.viewRect;
                if (rect == null || current.containerRect == null) {
                    Log2.debug(null, "MraidPresenter$ResizeHelper: Setup views before resizing");
                } else {
                    // The position is the web view's offset inside the container plus the
                    // requested offset. Example: view top 300, container top 100 and offsetY 20
                    // give top 220.
                    int i = rect.top - current.containerRect.top;
                    int top = i + current.offsetY;
                    current.top = top;
                    current.left = (rect.left - current.containerRect.left) + current.offsetX;
                    // With offscreen placement disallowed, a creative that overflows is pulled
                    // back against the far edge. Example: top 220 plus height 400 is 620, which
                    // exceeds a container height of 500, so top becomes 100.
                    if (!current.allowOffscreen) {
                        if (top + current.height > current.containerRect.height()) {
                            Log2.debug(null, "MraidPresenter$ResizeHelper: Try to reposition creative vertically because of resize allowOffscreen:false and out of max size properties");
                            current.top = current.containerRect.height() - current.height;
                        }
                        if (current.left + current.width > current.containerRect.width()) {
                            Log2.debug(null, "MraidPresenter$ResizeHelper: Try to reposition creative horizontally because of resize allowOffscreen:false and out of max size properties");
                            current.left = current.containerRect.width() - current.width;
                        }
                    }
                    // Sizes and margins are already in pixels, converted from dp by
                    // setResizeProperties.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(current.width, current.height);
                    layoutParams.topMargin = current.top;
                    layoutParams.leftMargin = current.left;
                    container.setLayoutParams(layoutParams);
                    container.setCloseGravity(current.closePosition);
                }
                ResizeProperties resized = store.resizeProperties;
                CloseableContainer resizedContainer = store.resizedContainer;
                boolean closeVisible;
                if (resized.containerRect == null) {
                    closeVisible = false;
                } else {
                    // The close button must stay inside the visible part of the container
                    Rect visibleRect = new Rect(resized.left, resized.top, resized.containerRect.right, resized.containerRect.bottom);
                    Rect closeRect = new Rect();
                    int left = resized.left;
                    int top = resized.top;
                    // Gravity.apply places a square of the container's closeSize inside the
                    // creative's rect at the requested close position, and closeRect receives
                    // where the close button will be.
                    Gravity.apply(resized.closePosition, resizedContainer.closeSize, resizedContainer.closeSize, new Rect(left, top, resized.width + left, resized.height + top), closeRect);
                    closeVisible = visibleRect.contains(closeRect);
                }
                // On refusal the half-built container is dropped, so no later step finds a stale
                // resizedContainer.
                if (!closeVisible) {
                    Log2.debug(null, "MraidPresenter$MyMraidBridgeListener: Unable to resize - close button is out of visible range");
                    bridge.fireError("resize", "close button is out of visible range");
                    store.resizedContainer = null;
                    return false;
                }
                // The web view must leave its old parent first, because Android throws when a view
                // that already has a parent is added again.
                ViewGroup viewGroup = (ViewGroup) store.webView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(store.webView);
                }
                store.resizedContainer.addView(store.webView, new FrameLayout.LayoutParams(-1, -1));
                // Closing the resized container reports back through a DismissListener bound to
                // this handler.
                store.resizedContainer.setOnCloseListener(new DismissListener(this, 23));
                store.rootContainer.addView(store.resizedContainer);
                // The state changes only after the container is attached to the root, so 'resized'
                // is reported only once the creative is on screen.
                store.setState("resized");
                FaqClickListener listener = store.listener;
                if (listener != null) {
                    AdEventSource source = ((VideoBanner) listener.target).eventSource;
                    if (source != null) {
                        ViewabilityTracker tracker = (ViewabilityTracker) source.tracker;
                        ViewabilityState trackerState = tracker.state;
                        // The tracker is checked only while it is started and not stopped, and
                        // only if the view is visible or hidden views are ignored. The resized
                        // flag is set in every case.
                        if (!trackerState.stopped && trackerState.started && (trackerState.ignoreHidden || !trackerState.hidden)) {
                            tracker.check();
                        }
                        trackerState.resized = true;
                    }
                }
                return true;
            }
        }
        Log2.debug(null, "MraidPresenter$MyMraidBridgeListener: Unable to resize - views not initialized");
        bridge.fireError("resize", "views not initialized");
        return false;
    }

    @Override
    public boolean goBack() {
        // Returns false only after the web view has gone back one page. A missing layout or view,
        // an empty history or an exception all return true.
        BrowserLayout browserLayout = (BrowserLayout) target;
        if (browserLayout == null) {
            return true;
        }
        BrowserWebView browserWebView = browserLayout.browserView;
        try {
            WebView webView = browserWebView.webView;
            if (webView != null) {
                if (!webView.canGoBack()) {
                    return true;
                }
                // The view is read again through target. A failure inside goBack is logged, and
                // the method still returns false.
                WebView current = ((BrowserLayout) target).browserView.webView;
                if (current != null) {
                    try {
                        current.goBack();
                    } catch (Throwable th) {
                        BrowserWebView.logError(th);
                    }
                }
                return false;
            }
            return true;
        } catch (Throwable th2) {
            BrowserWebView.logError(th2);
            return true;
        }
    }

    @Override
    public void onActivityDestroy(MyTargetActivity activity) {
    }

    @Override
    public void setupActivity(MyTargetActivity activity, Intent intent, FrameLayout layout) {
        activity.setTheme(android.R.style.Theme_Light_NoTitleBar);
        Window window = activity.getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(-12232092);
        BrowserLayout browserLayout;
        // If BrowserLayout cannot be built, the error is logged, the activity is finished and
        // target keeps its previous value; nothing else is set up.
        try {
            browserLayout = new BrowserLayout(activity);
            target = browserLayout;
        } catch (Throwable th) {
            Log2.error(null, "ClickHandler: Error - " + th.getMessage());
            activity.finish();
            return;
        }
        layout.addView(browserLayout);
        BrowserLayout browser = (BrowserLayout) target;
        BrowserWebView webView = browser.browserView;
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on and cross-origin access from file URLs is
        // turned off. Pinch zoom works while the on-screen zoom controls stay hidden.
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setDomStorageEnabled(true);
        }
        webView.setWebViewClient(new BrowserWebViewClient(browser));
        webView.setWebChromeClient(new BrowserChromeClient(browser, 0));
        browser.setOrientation(1);
        browser.setGravity(16);
        // One ClickRouter instance serves both toolbar buttons.
        ClickRouter clickListener = new ClickRouter(browser, 4);
        webView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        TypedValue value = new TypedValue();
        DensityUtils density = browser.density;
        // The bar height defaults to 50 dp and is replaced by the theme's action bar size when the
        // theme defines one. The close and open frames are squares of this height.
        int barHeight = density.toPx(50);
        if (browser.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            barHeight = TypedValue.complexToDimensionPixelSize(value.data, browser.getResources().getDisplayMetrics());
        }
        LinearLayout.LayoutParams toolbarParams = new LinearLayout.LayoutParams(-1, barHeight);
        RelativeLayout toolbar = browser.toolbar;
        toolbar.setLayoutParams(toolbarParams);
        LinearLayout.LayoutParams closeFrameParams = new LinearLayout.LayoutParams(barHeight, barHeight);
        FrameLayout closeFrame = browser.closeFrame;
        closeFrame.setLayoutParams(closeFrameParams);
        int closeFrameId = BrowserLayout.closeFrameId;
        closeFrame.setId(closeFrameId);
        FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(-1, -1);
        closeButtonParams.gravity = 17;
        ImageButton closeButton = browser.closeButton;
        closeButton.setLayoutParams(closeButtonParams);
        // The cross icon is a quarter of the bar height. Example: a 56 dp bar at density 3 is 168
        // px, which gives a 42 px icon drawn with a 6 px (2 dp) stroke.
        int iconSize = barHeight / 4;
        float f = 2;
        int strokeWidth = density.toPx(f);
        // Draws the cross of the close button
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setColor(-7829368);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStyle(Paint.Style.STROKE);
        float size = iconSize;
        // Two corner-to-corner diagonals form the cross.
        canvas.drawLine(0.0F, 0.0F, size, size, paint);
        canvas.drawLine(0.0F, size, size, 0.0F, paint);
        closeButton.setImageBitmap(bitmap);
        closeButton.setContentDescription("Close");
        closeButton.setOnClickListener(clickListener);
        RelativeLayout.LayoutParams openFrameParams = androidx.fragment.app.b0_2.g(barHeight, barHeight, 21);
        FrameLayout openFrame = browser.openFrame;
        openFrame.setLayoutParams(openFrameParams);
        int openFrameId = BrowserLayout.openFrameId;
        openFrame.setId(openFrameId);
        FrameLayout.LayoutParams openButtonParams = new FrameLayout.LayoutParams(-1, -1);
        openButtonParams.gravity = 17;
        ImageButton openButton = browser.openButton;
        openButton.setLayoutParams(openButtonParams);
        browser.getContext();
        // PNG icon of the "Open outside" button
        byte[] bs = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAGAAAABgCAQAAABIkb+zAAAAAmJLR0QAAKqNIzIAAAAJcEhZcwAACxMAAAsTAQCanBgAAAAHdElNRQfgAR0KGztQKbC4AAAA8UlEQVR42u2aQQ6EMAzE6IhH8wR+DfeVoCAySRfs82plQ0FNxTQBAAAAAMBXab0frFut4NIeBFTLX4lo4+ufJ+i1z8BI1//sHvz9HSCAAAIIIIAAAiqZo/bl0Vzdi7GECCCAAAJGDlg392wtr77/eEBufXeC/PreBGXoOxOUo+9LUJa+K0F5+p4EZeo7EpSrH5+gbP3oBOXrxyaoQj8yQTX6cQmq0o9KUJ1+TML89A+Ozot+1VznSkxkBBBAAAEEEEAAAQQQ4J8HeqPH3f3+UDMxS4iAgDXt5cVf7iruvVJx/Tuv0aWN//k9AAAAAAB8lx0xVUXCRDTw+wAAAABJRU5ErkJggg==", 0);
        // The icon is decoded as a 640 dpi image and scaled to the screen density. Example: on a
        // 320 dpi screen it is decoded at half its pixel size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = 640;
        options.inTargetDensity = DisplayInfo.densityDpi;
        openButton.setImageBitmap(BitmapFactory.decodeByteArray(bs, 0, bs.length, options));
        openButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        openButton.setContentDescription("Open outside");
        openButton.setOnClickListener(clickListener);
        // Both buttons get a pressed-state background.
        DensityUtils.setPressedBackground(closeButton, 0, -3355444);
        DensityUtils.setPressedBackground(openButton, 0, -3355444);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        // RelativeLayout rules 15, 1 and 0 centre the title block vertically and place it right of
        // the close frame and left of the open frame.
        titleParams.addRule(15, -1);
        titleParams.addRule(1, closeFrameId);
        titleParams.addRule(0, openFrameId);
        LinearLayout titleLayout = browser.titleLayout;
        titleLayout.setLayoutParams(titleParams);
        titleLayout.setOrientation(1);
        float padding = 4;
        titleLayout.setPadding(density.toPx(padding), density.toPx(padding), density.toPx(padding), density.toPx(padding));
        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(-2, -2);
        TextView titleView = browser.titleView;
        // The title starts hidden (8). Title and URL are each kept to a single line and shortened
        // in the middle.
        titleView.setVisibility(8);
        titleView.setLayoutParams(titleViewParams);
        titleView.setTextColor(-16777216);
        titleView.setTextSize(2, 18.0F);
        titleView.setSingleLine();
        TextUtils.TruncateAt at = TextUtils.TruncateAt.MIDDLE;
        titleView.setEllipsize(at);
        LinearLayout.LayoutParams urlParams = new LinearLayout.LayoutParams(-2, -2);
        TextView urlView = browser.urlView;
        urlView.setLayoutParams(urlParams);
        urlView.setSingleLine();
        urlView.setTextSize(2, 12.0F);
        urlView.setEllipsize(at);
        ColorDrawable progressColor = new ColorDrawable(-16537100);
        // The progress layer is clipped horizontally from the start edge, so the bar fills from
        // the start side as progress rises.
        ClipDrawable progressClip = new ClipDrawable(progressColor, 8388611, 1);
        ColorDrawable backgroundColor = new ColorDrawable(-1968642);
        ProgressBar progressBar = browser.progressBar;
        LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        progressDrawable.setDrawableByLayerId(android.R.id.background, backgroundColor);
        progressDrawable.setDrawableByLayerId(android.R.id.progress, progressClip);
        progressBar.setProgressDrawable(progressDrawable);
        // The progress bar is 2 dp tall and starts at zero.
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(-1, density.toPx(f)));
        progressBar.setProgress(0);
        titleLayout.addView(titleView);
        titleLayout.addView(urlView);
        closeFrame.addView(closeButton);
        openFrame.addView(openButton);
        // The toolbar's children are added in the order close frame, title, open frame, each after
        // its layout params have been set.
        toolbar.addView(closeFrame);
        toolbar.addView(titleLayout);
        toolbar.addView(openFrame);
        browser.addView(toolbar);
        View divider = browser.divider;
        divider.setBackgroundColor(-5592406);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-1, 1);
        // The divider is a one-pixel line that starts hidden.
        divider.setVisibility(8);
        divider.setLayoutParams(dividerParams);
        // These calls finish the vertical stack under the toolbar: progress bar, divider, then the
        // web view, which fills the remaining space.
        browser.addView(progressBar);
        browser.addView(divider);
        browser.addView(webView);
        ((BrowserLayout) target).setUrl((String) payload);
        ((BrowserLayout) target).setListener(new CallbackDispatcher(activity, 5));
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public boolean expand(Uri uri) {
        NativeAdStore store = (NativeAdStore) target;
        boolean z = false;
        if (store.webView == null) {
            Log2.debug(null, "MraidPresenter: Cannot expand - webview destroyed");
        } else if (store.state.equals("default") || store.state.equals("resized")) {
            // The URI is stored on the store before the dialog is created and shown.
            store.expandUri = uri;
            new VideoDialog(store, store.context).show();
            z = true;
        }
        return z;
    }

    @Override
    public void destroy() {
        // The chrome client is cleared before release, and target is set to null, so a later
        // destroy does nothing and a later goBack returns true.
        BrowserLayout browserLayout = (BrowserLayout) target;
        if (browserLayout != null) {
            BrowserWebView browserWebView = browserLayout.browserView;
            browserWebView.setWebChromeClient(null);
            browserWebView.release(0);
            target = null;
        }
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onConsoleMessage(ConsoleMessage consoleMessage, AdHolder bridge) {
        String str;
        StringBuilder sb = new StringBuilder("MraidPresenter$MyMraidBridgeListener: Console message: from ");
        if (bridge == ((NativeAdStore) target).secondBridge) {
            str = " second ";
        } else {
            str = " primary ";
        }
        sb.append(str);
        sb.append("webview: ");
        sb.append(consoleMessage.message());
        Log2.debug(null, sb.toString());
    }

    /**
     * A click without a view is ignored, because the context for handling it comes from the view.
     * The int is passed through unchanged.
     */
    public void onNativeAdClick(View view, int i) {
        NativeAdEngine engine = (NativeAdEngine) payload;
        Log2.debug(null, "NativeAdEngine: Click received by native ad");
        if (view != null) {
            engine.handleClick((SeekBarListener) engine.listener, null, i, view.getContext());
        }
    }

    /**
     * Tries the openers in order and returns true as soon as one of them reports success. The
     * package-targeted attempt runs only when the app's own package matches, and an ad with
     * directOpen skips the Custom Tab step.
     */
    public boolean openUrl(Context context) {
        boolean equals = context.getPackageName().equals("ru.mail.browser");
        boolean z = false;
        String url = (String) payload;
        boolean opened;
        if (!equals) {
            opened = false;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("com.android.browser.application_id", "ru.mail.browser");
            // This attempt passes the app's own id in the browser application id extra.
            opened = com.bumptech.glide.c_2.a(url, "ru.mail.browser", null, bundle, context);
        }
        if (opened) {
            return true;
        }
        NetworkAd ad = (NetworkAd) target;
        if (ad.directOpen) {
            // The direct open gets only the URL and context, and its result is returned with no
            // further fallback.
            return com.bumptech.glide.c_2.a(url, null, null, null, context);
        }
        try {
            AdActionHandler handler = buildCustomTabIntent();
            Uri uri = Uri.parse(url);
            Intent intent = (Intent) handler.payload;
            intent.setDataAndNormalize(uri);
            Context launchContext;
            // From API 30 on, a finishing or destroyed activity is swapped for the application
            // context, so the launch does not depend on a dying activity.
            if (Build.VERSION.SDK_INT >= 30 && context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    launchContext = context.getApplicationContext();
                } else {
                    launchContext = context;
                }
            } else {
                launchContext = context;
            }
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK
            // (268435456).
            if (!(launchContext instanceof Activity)) {
                intent.addFlags(268435456);
            }
            // Starts with the options bundle from buildCustomTabIntent, which is null below API
            // 34. Any exception here moves control to the fallback.
            Q.e_2.startActivity(launchContext, intent, (Bundle) handler.target);
            return true;
        } catch (Throwable th) {
            // Without a custom tab, fall back to the in-app browser activity
            if (!"store".equals(ad.navigationType) && (Build.VERSION.SDK_INT < 28 || (!TextUtils.isEmpty(url) ? url.startsWith("https") : z))) {
                // The mode-13 handler carrying the URL is placed in the static field before the
                // activity is started.
                MyTargetActivity.d = new AdActionHandler(url, 13);
                Intent browserIntent = new Intent(context, MyTargetActivity.class);
                if (!(context instanceof Activity)) {
                    browserIntent.addFlags(268435456);
                }
                context.startActivity(browserIntent);
                return true;
            }
            return com.bumptech.glide.c_2.a(url, null, null, null, context);
        }
    }

    public void onInterstitialNoData(errors.NoDataReason reason, adapters.InterstitialAdapter adapter) {
        // Each no-data callback compares the adapter with the engine's current one by identity, so
        // reports from a replaced adapter are ignored. A match reports a failed result for this
        // network's config.
        MediationInterstitialAdEngine engine = (MediationInterstitialAdEngine) target;
        if (engine.currentAdapter == adapter) {
            MediationNetworkConfig mediationNetworkConfig = (MediationNetworkConfig) payload;
            Log2.debug(null, "MediationInterstitialAdEngine$AdapterListener: No data from " + mediationNetworkConfig.networkName + " ad network - " + reason);
            engine.onAdapterResult(mediationNetworkConfig, false);
        }
    }

    public void onNativeNoData(errors.NoDataReason reason, adapters.NativeAdapter adapter) {
        MediationNativeAdEngine engine = (MediationNativeAdEngine) target;
        // Same stale-adapter check as the interstitial callback, here for native ads.
        if (engine.currentAdapter != adapter) {
            return;
        }
        MediationNetworkConfig mediationNetworkConfig = (MediationNetworkConfig) payload;
        Log2.debug(null, "MediationNativeAdEngine: No data from " + mediationNetworkConfig.networkName + " ad network - " + reason);
        engine.onAdapterResult(mediationNetworkConfig, false);
    }

    public void onRewardedNoData(errors.NoDataReason reason, adapters.RewardedAdapter adapter) {
        MediationRewardedAdEngine engine = (MediationRewardedAdEngine) target;
        // Same stale-adapter check, here for rewarded ads.
        if (engine.currentAdapter != adapter) {
            return;
        }
        MediationNetworkConfig mediationNetworkConfig = (MediationNetworkConfig) payload;
        Log2.debug(null, "MediationRewardedAdEngine$AdapterListener: No data from " + mediationNetworkConfig.networkName + " ad network - " + reason);
        engine.onAdapterResult(mediationNetworkConfig, false);
    }

    public void onStandardNoData(errors.NoDataReason reason, adapters.StandardAdapter adapter) {
        MediationStandardAdEngine engine = (MediationStandardAdEngine) target;
        // Same stale-adapter check, here for standard banners.
        if (engine.currentAdapter == adapter) {
            MediationNetworkConfig mediationNetworkConfig = (MediationNetworkConfig) payload;
            Log2.debug(null, "MediationStandardAdEngine: No data from " + mediationNetworkConfig.networkName + " ad network - " + reason);
            engine.onAdapterResult(mediationNetworkConfig, false);
        }
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onJsAlert(String message, JsResult result) {
        Log2.debug(null, "MraidPresenter$MyMraidBridgeListener: JS Alert - " + message);
        result.confirm();
    }

    @Override
    public void onComplete(boolean z) {
        // In mode 1 viewability goes to the bridge, except that becoming viewable is not reported
        // while an expand dialog exists. Example: true with a dialog does nothing, while false
        // always reaches the bridge.
        if (this.mode == 1) {
            NativeAdStore store = (NativeAdStore) target;
            if (!z || store.expandDialog == null) {
                ((AdHolder) payload).setViewable(z);
            }
        } else {
            MediaAdEngine engine = (MediaAdEngine) target;
            ContactItemBinding binding = engine.binding;
            if (binding != null) {
                // In other modes the binding is activated only when z is true and the display's
                // settings carry media data. Every other case, including a missing display,
                // deactivates it.
                if (z) {
                    ImageDisplay display = engine.imageDisplay;
                    AdSettingsHolder settings = display == null ? null : display.getSettings();
                    if (settings != null && settings.mediaData != null) {
                        binding.setActive(true);
                        return;
                    }
                }
                binding.setActive(false);
            }
        }
    }

    @Override
    public void onPageLoaded(AdHolder bridge, WebView webView) {
        StringBuilder sb = new StringBuilder("MraidPresenter$MyMraidBridgeListener: onPageLoaded callback from ");
        NativeAdStore store = (NativeAdStore) target;
        sb.append(bridge == store.secondBridge ? " second " : " primary ");
        sb.append("webview");
        Log2.debug(null, sb.toString());
        boolean z = false;
        // 'inlineVideo' is announced only when the activity and web view still exist and the web
        // view supports inline video; 'vpaid' is always announced.
        ArrayList arrayList = new ArrayList();
        Activity activity = (Activity) store.activityRef.get();
        if ((activity != null && store.webView != null) && DensityUtils.supportsInlineVideo(store.webView, activity)) {
            arrayList.add("'inlineVideo'");
        }
        arrayList.add("'vpaid'");
        bridge.runScript("mraidbridge.setSupports(" + TextUtils.join(",", arrayList) + ")");
        bridge.runScript("mraidbridge.setPlacementType(" + JSONObject.quote("inline") + ")");
        ButtonStateBinding bridgeView = (ButtonStateBinding) bridge.webView;
        // The initial viewability comes from the bridge view's own flag, and a missing view counts
        // as not viewable.
        if (bridgeView != null && bridgeView.viewable) {
            z = true;
        }
        bridge.setViewable(z);
        Dialog dialog = store.expandDialog;
        // The state is set before the ready event fires, so it is already 'expanded' or 'default'
        // when the ready event runs.
        store.setState((dialog == null || !dialog.isShowing()) ? "default" : "expanded");
        bridge.runScript("mraidbridge.fireReadyEvent()");
        // Only the primary bridge starts the event source and hands its web view to the event
        // tracker; a page load in the second bridge does neither.
        if (bridge != store.secondBridge) {
            FaqClickListener listener = store.listener;
            if (listener != null) {
                AdEventSource source = ((VideoBanner) listener.target).eventSource;
                if (source != null) {
                    source.start();
                }
            }
            TaggedDelegate delegate = store.eventTracker;
            if (delegate != null) {
                delegate.attachWebView(webView);
            }
        }
    }

    @Override
    public void onLinkClick(Uri uri) {
        NativeAdStore store = (NativeAdStore) target;
        TaggedDelegate delegate = store.eventTracker;
        if (delegate != null) {
            HtmlBanner banner = store.banner;
            if (banner != null) {
                delegate.onLinkClicked(banner, uri.toString());
            }
        }
    }

    @Override
    public boolean onPlayheadChanged(float second, float duration) {
        NativeAdStore store = (NativeAdStore) target;
        if (!store.ready) {
            ((AdHolder) payload).fireError("playheadEvent", "Calling VPAID command before VPAID init");
            return false;
        } else if (second < 0.0f || duration < 0.0f) {
            return true;
        } else {
            FaqClickListener listener = store.listener;
            if (listener != null && store.banner != null) {
                ArrayList events = ((VideoBanner) listener.target).trackingEvents;
                if (events.isEmpty()) {
                    return true;
                }
                float remaining = duration - second;
                ArrayList arrayList = new ArrayList();
                Iterator it = events.iterator();
                while (it.hasNext()) {
                    VastTrackingEvent event = (VastTrackingEvent) it.next();
                    float time = event.time;
                    // An event with a negative time uses its percentage of the duration instead.
                    // Example: duration 30 and percent 25 give a time of 7.5.
                    if (time < 0.0f) {
                        float percent = event.percent;
                        if (percent >= 0.0f) {
                            time = duration / 100.0f * percent;
                        }
                    }
                    // An event is taken when its time is non-negative and at most duration minus
                    // second. Example: duration 30 and second 10 give 20, so an event at 7.5 is
                    // sent and removed.
                    if (time >= 0.0f && time <= remaining) {
                        arrayList.add(event);
                        // Removing through the iterator keeps the loop valid and stops the event
                        // from being sent again on later playhead updates.
                        it.remove();
                    }
                }
                ClickDispatcherUtils.sendEvents(store.context, arrayList);
            }
            return true;
        }
    }

    @Override
    public boolean onVpaidEvent(String event) {
        // Like onPlayheadChanged, this refuses before markReady. Once ready it returns true even
        // when a missing listener or banner means nothing is sent.
        NativeAdStore store = (NativeAdStore) target;
        if (!store.ready) {
            ((AdHolder) payload).fireError("vpaidEvent", "Calling VPAID command before VPAID init");
            return false;
        }
        FaqClickListener listener = store.listener;
        if (listener != null) {
            NetworkAd networkAd = store.banner;
            if (networkAd != null) {
                // Looks up the banner's stats events stored under the VPAID event name and sends
                // them with the store's context.
                ArrayList events = networkAd.stats.getEvents(event);
                ClickDispatcherUtils.sendEvents(store.context, events);
            }
        }
        return true;
    }

    @Override
    public boolean setResizeProperties(int width, int height, int offsetX, int offsetY, int closePosition, boolean allowOffscreen) {
        ResizeProperties properties = new ResizeProperties();
        properties.allowOffscreen = true;
        NativeAdStore store = (NativeAdStore) target;
        store.resizeProperties = properties;
        ViewGroup container = store.rootContainer;
        AdHolder bridge = (AdHolder) payload;
        if (container == null) {
            Log2.debug(null, "MraidPresenter$MyMraidBridgeListener: Unable to set resize properties: container view for resize is not defined");
            bridge.fireError("setResizeProperties", "container view for resize is not defined");
        } else if (width < 50 || height < 50) {
            Log2.debug(null, "MraidPresenter$MyMraidBridgeListener: Unable to set resize properties: properties cannot be less than closeable container");
            bridge.fireError("setResizeProperties", "properties cannot be less than closeable container");
        } else {
            properties.allowOffscreen = allowOffscreen;
            Context context = store.context;
            // Unit 1 is dp, so each value is scaled by the display density. Example: 320 by 50 dp
            // at density 2 becomes 640 by 100 px.
            int widthPx = (int) TypedValue.applyDimension(1, (float) width, context.getResources().getDisplayMetrics());
            int heightPx = (int) TypedValue.applyDimension(1, (float) height, context.getResources().getDisplayMetrics());
            int offsetXPx = (int) TypedValue.applyDimension(1, (float) offsetX, context.getResources().getDisplayMetrics());
            int offsetYPx = (int) TypedValue.applyDimension(1, (float) offsetY, context.getResources().getDisplayMetrics());
            properties.width = widthPx;
            properties.height = heightPx;
            properties.offsetX = offsetXPx;
            properties.offsetY = offsetYPx;
            properties.closePosition = closePosition;
            // When offscreen placement is allowed, the size is accepted without comparing it to
            // the container.
            if (allowOffscreen) {
                return true;
            }
            // Otherwise the pixel size must fit the root container's visible rect. Example: a 640
            // px width in a 600 px wide container fails.
            Rect rect = new Rect();
            store.rootContainer.getGlobalVisibleRect(rect);
            ResizeProperties current = store.resizeProperties;
            if (current.width <= rect.width() && current.height <= rect.height()) {
                return true;
            }
            Log2.debug(null, "MraidPresenter$MyMraidBridgeListener: Unable to set resize properties: allowOffscreen is false, maxSize is (" + rect.width() + "," + rect.height() + ") resize properties: (" + store.resizeProperties.width + "," + store.resizeProperties.height + ")");
            bridge.fireError("setResizeProperties", "resize properties with allowOffscreen false out of viewport");
        }
        // Every failure path reaches this point and clears the stored properties.
        store.resizeProperties = null;
        return false;
    }

    /**
     * The boolean is ignored. This form assigns payload, target and mode, which is the order
     * buildCustomTabIntent relies on.
     */
    public AdActionHandler(Object payload2, Object target2, boolean unused, int i) {
        this.mode = i;
        this.payload = payload2;
        this.target = target2;
    }

    /**
     * Target stays null here; openUrl uses this constructor with mode 13 and the URL as payload.
     */
    public AdActionHandler(String url, int i) {
        this.mode = i;
        this.payload = url;
    }

    /**
     * Pairs an ad with a URL. openUrl reads the URL from payload and the ad's directOpen and
     * navigationType from target.
     */
    public AdActionHandler(NetworkAd ad, String url) {
        this.mode = 12;
        this.mode = 12;
        this.target = ad;
        this.payload = url;
    }
}
