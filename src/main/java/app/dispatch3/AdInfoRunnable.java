/*
 * Packages a call on i1_2 together with an AdMetaInfo for later execution; the mode set in the
 * constructor decides in run() which of two static methods receives target and info.
 */
package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.i1_2;

public final class AdInfoRunnable implements Runnable {
    public final int mode;
    public final i1_2 target;
    public final AdMetaInfo info;

    public AdInfoRunnable(i1_2 target, AdMetaInfo info, int mode) {
        this.mode = mode;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        // Mode 0 calls a; every other value calls b.
        switch (mode) {
            case 0:
                i1_2.a((i1_2) target, (AdMetaInfo) info);
                break;
            default:
                i1_2.b((i1_2) target, (AdMetaInfo) info);
                break;
        }
    }
}
