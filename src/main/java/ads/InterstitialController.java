/*
 * Drives an interstitial ad shown inside a host activity frame. onCreate builds either an MRAID or
 * an HTML dialog, depending on the settings' ad type, and holds it only weakly. onResume, onPause
 * and onDestroy forward lifecycle to that dialog and also start or stop the close timer and
 * viewability tracking. Each callback checks that the dialog is still reachable, because the weak
 * reference can be cleared.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.my.target.common.MyTargetActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

import drawing.EventItemCollection;
import slots.AdSlot;

public final class InterstitialController extends AdCloser {

    public final AdSettings adConfig;
    /**
     * A copy of the settings' event items, taken once at construction.
     */
    public final ArrayList trackers;
    public final ViewTracker viewability;

    public AdTimer closeTimer;
    public WeakReference contentRef;
    public AdRenderer2 renderer;


    public InterstitialController( AdSettings settings, AdParams params, AdListener3 listener ) {
        super(listener);
        adConfig = settings;
        viewability = ViewTracker.create(settings.stateCollection);
        trackers = new ArrayList();
        EventItemCollection collection = settings.stateCollection;
        // eventItems is cast to HashSet, so any other collection type throws here. Copying through
        // a new set removes duplicates, and the resulting order is not defined.
        trackers.addAll(new HashSet((HashSet) collection.eventItems));
    }

    @Override
    public final boolean isBackAllowed() {
        return adConfig.backAllowed;
    }

    @Override
    public final void onCreate( MyTargetActivity activity, Intent intent, FrameLayout frame ) {
        Dialog dialog;
        super.onCreate(activity, intent, frame);
        Context context = frame.getContext();
        AdSettings settings = adConfig;
        renderer = AdRenderer2.create(settings, 1, null, context);
        if ("mraid".equals(settings.adType)) {
            dialog = new MraidDialog(frame.getContext());
        } else {
            dialog = new HtmlDialog(frame.getContext());
        }
        contentRef = new WeakReference(dialog);
        dialog.setSlot(new AdSlot(13, this, settings, videoPlayer));
        dialog.setSettings(settings);
        // -1 for both sizes is MATCH_PARENT, so the dialog view fills the frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        View view = dialog.getView();
        frame.addView(view, params);
    }

    @Override
    public final void onResume() {
        Object content;
        // resumed is set even when the dialog is already gone.
        resumed = true;
        WeakReference ref = contentRef;
        if (ref == null) {
            return;
        }
        content = ref.get();
        if (content == null) return;
        ((Dialog) content).resume();
        // The close timer starts only if one exists and is tied to the dialog's view.
        if (closeTimer != null) {
            View view = ((Dialog) content).getView();
            closeTimer.start(view);
        }
        viewability.setTarget(((Dialog) content).getView());
        viewability.startTracking();
    }

    @Override
    public final void onDestroy() {
        finished = false;
        display = null;
        videoPlayer.destroy();
        stats = null;
        if (closeTimer != null) {
            closeTimer.stop();
            closeTimer = null;
        }
        if (renderer != null) {
            renderer.destroy();
        }
        if (contentRef != null) {
            Object content = contentRef.get();
            if (content != null) {
                ((Dialog) content).dismiss(renderer != null ? 7000 : 0);
            }
        }
        contentRef = null;
        viewability.setTarget(null);
        viewability.stopTracking();
    }

    @Override
    public final void onPause() {
        resumed = false;
        if (contentRef != null) {
            Object content = contentRef.get();
            if (content != null) {
                ((Dialog) content).pause();
            }
        }
        if (closeTimer != null) {
            closeTimer.stop();
        }
        viewability.setTarget(null);
    }
}
