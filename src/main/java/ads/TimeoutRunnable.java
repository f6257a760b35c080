/*
 * A Runnable with two delayed jobs, chosen by its constructor. Mode 0 handles a network ad
 * timeout. It sends that network's timeout stats when a context exists, then reports the network
 * to the MediationEngine as failed. Mode 1 holds the OmTracker weakly and finishes the AdSession
 * once the tracker has been collected, reposting itself every 7 seconds until then.
 */
package ads;

import android.content.Context;

import com.iab.omid.library.corpmailru.adsession.AdSession;

import java.lang.ref.WeakReference;

import logging.Log2;

public final class TimeoutRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object owner;

    public TimeoutRunnable(MediationEngine owner, NetworkAd target) {
        this.mode = 0;
        this.owner = owner;
        this.target = target;
    }

    public TimeoutRunnable(OmTracker owner, AdSession thiz) {
        this.mode = 1;
        // Only a weak reference is kept, so this pending runnable does not keep the tracker
        // reachable.
        this.target = new WeakReference(owner);
        this.owner = thiz;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                NetworkAd networkAd = (NetworkAd) target;
                Log2.debug(null, "MediationEngine: Timeout for " + networkAd.name + " ad network");
                MediationEngine mediationEngine = (MediationEngine) owner;
                Context context = mediationEngine.getContext();
                // Without a context the stats are skipped, but the failure is still reported.
                if (context != null) {
                    CategoryClickListener.sendStats(context, networkAd.stats.getStatsFor("networkTimeout"));
                }
                mediationEngine.onNetworkResponse(networkAd, false);
                break;
            }
            default: {
                // Finish the session once the tracker is gone, otherwise check again later
                WeakReference weakReference = (WeakReference) target;
                if (weakReference.get() == null) {
                    Log2.debug(null, "OmTracker: AdSession finished by cleaning references");
                    ((AdSession) owner).finish();
                } else {
                    OmTracker.handler.postDelayed(this, 7000L);
                }
            }
        }
    }
}
