/*
 * Defers one of two static k5_2 calls: the constructor fixes the target, the AdMetaInfo and the
 * mode, and run() chooses the call by mode.
 */
package app.dispatch3;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.k5_2;

public final class AdInfoActionRunnable implements Runnable {
    public final int mode;
    public final k5_2 target;
    public final AdMetaInfo info;

    public AdInfoActionRunnable(k5_2 target, AdMetaInfo info, int mode) {
        this.mode = mode;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        // Only 0 selects A; any other value, such as 1 or 7, runs y.
        switch (mode) {
            case 0:
                k5_2.A((k5_2) target, (AdMetaInfo) info);
                break;
            default:
                k5_2.y((k5_2) target, (AdMetaInfo) info);
                break;
        }
    }
}
