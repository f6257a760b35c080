/*
 * Carries a Kb_2 target and an InMobiAdRequestStatus and, when run, forwards both to one of two
 * static Kb_2 overloads chosen by mode.
 */
package app.dispatch3;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Kb_2;

public final class StatusRunnable implements Runnable {
    public final int mode;
    public final Kb_2 target;
    public final InMobiAdRequestStatus status;

    public StatusRunnable(Kb_2 target, InMobiAdRequestStatus status, int mode) {
        this.mode = mode;
        this.target = target;
        this.status = status;
    }

    @Override
    public final void run() {
        // Mode 0 calls b; every other value calls a.
        switch (mode) {
            case 0:
                Kb_2.b((Kb_2) target, (InMobiAdRequestStatus) status);
                break;
            default:
                Kb_2.a((Kb_2) target, (InMobiAdRequestStatus) status);
                break;
        }
    }
}
