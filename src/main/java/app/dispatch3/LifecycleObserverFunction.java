/*
 * Holds a v1_2 target, an AdMetaInfo and a mode; run() passes target and info to one of two static
 * v1_2 methods.
 */
package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.v1_2;

public final class LifecycleObserverFunction implements Runnable {
    public final int mode;
    public final v1_2 target;
    public final AdMetaInfo info;


    public LifecycleObserverFunction(v1_2 target, AdMetaInfo info, int mode) {
        this.mode = mode;
        this.target = target;
        this.info = info;

    }

    @Override
    public final void run() {
        // Only mode 0 calls y; any other mode calls x.
        switch (mode) {
            case 0:
                v1_2.y((v1_2) target, (AdMetaInfo) info);
                break;
            default:
                v1_2.x((v1_2) target, (AdMetaInfo) info);
                break;
        }

    }
}
