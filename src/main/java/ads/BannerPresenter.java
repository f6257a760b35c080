/*
 * Shows a full-screen banner inside a host activity and ties its view to the activity's lifecycle
 * callbacks. onCreate builds the view through showBanner, which picks either an
 * MraidContainer-based web container or a native AdPresenter, and keeps the view only through a
 * weak reference. onResume and onPause start and stop the view, the optional overlay timer and
 * viewability tracking. onDestroy detaches and destroys the view, stops the overlay and finishes
 * the measurement tracker.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.my.target.common.MyTargetActivity;

import drawing.DivStateCollection;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

public final class BannerPresenter extends AdCloser {

    public final ViewTracker viewTracker;
    public final ArrayList events;
    public final boolean autoRestart;
    public WeakReference viewRef;
    public AdTimer overlay;
    public OmTracker renderer;
    public AdBanner banner;

    /**
     * Builds the viewability tracker from the banner's stats and copies the stats' event items
     * into events. stats.getClass() throws if stats is null. Wrapping the set in a new HashSet
     * takes a snapshot, so later additions to the stats set don't reach this list.
     */
    public BannerPresenter(AdBanner banner, AdParams adParams, boolean autoRestart, AdListener3 listener) {
        super(listener);
        this.banner = banner;
        this.autoRestart = autoRestart;
        this.viewTracker = ViewTracker.create(banner.stats);
        this.events = new ArrayList();
        DivStateCollection stats = banner.stats;
        stats.getClass();
        HashSet values = (HashSet) stats.eventItems;
        this.events.addAll(new HashSet(values));
    }

    @Override
    public final boolean allowsClose() {
        return this.banner.allowClose;
    }

    public final void showBanner(AdBanner banner, ViewGroup container) {
        // Finishes any tracker left from an earlier showBanner call before replacing it, so the
        // old one isn't left running.
        OmTracker tracker = this.renderer;
        if (tracker != null) {
            tracker.finish();
        }
        AdCompanion companion = banner.companion;
        Context context = container.getContext();
        // The mode argument depends on whether the banner has a companion: 3 with one, 2 without.
        this.renderer = OmTracker.create(banner, companion != null ? 3 : 2, companion, context);

        AdView3 newView;
        // displayType 2 selects the web path built from banner.htmlSource; every other value goes
        // to the native AdPresenter.
        if (banner.displayType == 2) {
            Context context1 = container.getContext();
            TabMediator mediator = new TabMediator(banner.htmlSource, this.renderer, context1);
            boolean active = this.autoRestart;
            mediator.attached = active;
            AdManager wrapper = new AdManager(this);
            MraidContainer mraid = new MraidContainer(mediator, banner, wrapper);
            newView = mraid;
            MraidSession session = mraid.session;
            // With settings enabled, the content is prepared and loading starts at once. Otherwise
            // the controls show a loading state at progress 0, with both close controls hidden.
            if (session != null) {
                if (session.settings.enabled) {
                    MraidContainer container1 = session.container;
                    container1.prepareContent();
                    session.startLoading();
                } else {
                    WebViewControls controls = session.container.controls;
                    controls.setLoadingVisible(true);
                    controls.setProgress(0, null);
                    controls.setCloseVisible(false);
                    session.container.closeButton.setVisible(false);
                }
            }
        } else {
            Context context2 = container.getContext();
            ViewBinding binding = new ViewBinding(this.renderer, context2);
            binding.enabled = this.autoRestart;
            AdManager wrapper = new AdManager(this);
            newView = new AdPresenter(binding, banner, wrapper, container.getContext());
        }
        // The view is held weakly, so getCurrentView can return null once the view is collected;
        // each caller here checks for that.
        this.viewRef = new WeakReference(newView);
        View view = newView.getView();
        // -1 by -1 is MATCH_PARENT in both directions, so the ad fills the container.
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        container.addView(view, params);
        // The banner field is updated last, after the new view is in place.
        this.banner = banner;
    }

    public final AdView3 getCurrentView() {
        AdView3 result = null;
        Reference ref = this.viewRef;
        if (ref != null) {
            AdView3 curView = (AdView3) ref.get();
            result = curView;
        }
        return result;
    }

    @Override
    public final void onStop() {
        AdView3 currentView = this.getCurrentView();
        if (currentView != null) {
            currentView.stop();
        }
    }

    @Override
    public final void onCreate(MyTargetActivity activity, Intent intent, FrameLayout container) {
        super.onCreate(activity, intent, container);
        this.showBanner(this.banner, container);
    }

    @Override
    public final void onResume() {
        // The overlay timer is started on the current view only when one was set. The viewability
        // tracker is then pointed at the same view and started.
        resumed = true;
        AdView3 view = this.getCurrentView();
        if (view != null) {
            view.resume();
            AdTimer usedTimer = this.overlay;
            if (usedTimer != null) {
                View v = view.getView();
                usedTimer.start(v);
            }
            ViewTracker view1 = this.viewTracker;
            View v = view.getView();
            view1.setView(v);
            view1.startTracking();
        }
    }

    @Override
    public final void onDestroy() {
        // The listener hears onClosed before the view is torn down.
        shown = false;
        hostActivity = null;
        listener.onClosed();
        hostLayout = null;
        Reference ref = this.viewRef;
        if (ref != null) {
            AdView3 view = (AdView3) ref.get();
            if (view != null) {
                View v = view.getView();
                // The view is detached from its parent before destroy, so the container no longer
                // holds the destroyed view.
                ViewParent parent = v.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) parent;
                    group.removeView(v);
                }
                view.destroy();
            }
            ref.clear();
            this.viewRef = null;
        }
        // Here the overlay is stopped and dropped, whereas onPause only stops it, so onResume can
        // start it again.
        AdTimer usedTimer = this.overlay;
        if (usedTimer != null) {
            usedTimer.stop();
            this.overlay = null;
        }
        OmTracker tracker = this.renderer;
        if (tracker != null) {
            tracker.finish();
        }
    }

    @Override
    public final void onPause() {
        resumed = false;
        AdView3 view = this.getCurrentView();
        if (view != null) {
            view.pause();
        }
        AdTimer usedTimer = this.overlay;
        if (usedTimer != null) {
            usedTimer.stop();
        }
        // The tracker's view is cleared even when no view exists, which halts tracking until
        // onResume sets it again.
        ViewTracker view1 = this.viewTracker;
        view1.setView(null);
    }
}
