/*
 * Holds a Q7_2 target, an AdMetaInfo and a mode, and on run() hands target and info to one of two
 * static Q7_2 methods.
 */
package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.Q7_2;

public final class AdUnitInfoRunnable implements Runnable {
    public final int mode;
    public final Q7_2 target;
    public final AdMetaInfo info;

    public AdUnitInfoRunnable(Q7_2 target, AdMetaInfo info, int mode) {
        this.mode = mode;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        // Mode 0 goes to z; all other values go to A.
        switch (mode) {
            case 0:
                Q7_2.z((Q7_2) target, (AdMetaInfo) info);
                break;
            default:
                Q7_2.A((Q7_2) target, (AdMetaInfo) info);
                break;
        }
    }
}
