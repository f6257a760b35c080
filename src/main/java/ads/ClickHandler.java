/*
 * Runs one of two click actions, chosen by the constructor that built the handler. The video
 * constructor sets action 0, and a click opens a VideoDialog for that source. The native-ad
 * constructor sets action 1, and a click runs the ad's click action or opens the link URL. The
 * fields source and target hold different types for each action and are cast back in onClick, so
 * the action code and the field contents must stay paired.
 */
package ads;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import data.AdLink;
import logging.Log2;
import video.DialogParams;

public final class ClickHandler implements View.OnClickListener {

    // 0: open the video dialog, 1: handle a native ad click
    public final int action;
    public final Object source;
    public final Object target;

    /**
     * Any action other than 0 takes the default branch, which expects target to be a NativeAd2 and
     * source an AdLink.
     */
    public ClickHandler(NativeAd2 nativeAd, AdLink link) {
        this.action = 1;
        this.target = nativeAd;
        this.source = link;
    }

    public ClickHandler(VideoAdSource videoSource, AdEventSource eventSource) {
        this.action = 0;
        this.source = videoSource;
        this.target = eventSource;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                DialogParams vdp = new DialogParams((VideoAdSource) source);
                vdp.eventSource = (AdEventSource) target;
                Context context = view.getContext();
                Dialog dialog = new VideoDialog(vdp, context);
                // The params keep only a weak reference to their dialog.
                vdp.dialogRef = new WeakReference<Dialog>(dialog);
                try {
                    dialog.show();
                } catch (Throwable t) {
                    t.printStackTrace();
                    Log2.error(null, "Unable to start video dialog! Check myTarget MediaAdView, maybe it was created with non-Activity context");
                    vdp.release();
                }
                break;
            }
            default: {
                Context context = view.getContext();
                NativeAd2 nativeAd = (NativeAd2) target;
                // The click does nothing when a click action exists and is already complete.
                if (nativeAd.clickAction == null || !nativeAd.clickAction.isComplete()) {
                    if (nativeAd.clickAction == null) {
                        // Without a click action, the link's url is handed off to be opened in
                        // this view's context.
                        com.bumptech.glide.c_2.a((String) ((AdLink) source).url, null, null, null, context);
                    } else {
                        nativeAd.clickAction.execute(context);
                    }
                }
                break;
            }
        }
    }
}
