/*
 * Lets one Runnable class carry many static calls chosen by an int id. Whatever executor or
 * handler runs it performs exactly one call and returns. Nothing here synchronizes, so each call
 * runs on the thread that runs the Runnable.
 */
package app.mivevan.actions;

import com.applovin.impl.yp;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.inmobi.media.Db_2;
import com.inmobi.media.E4_2;
import com.inmobi.media.E9_2;
import com.inmobi.media.Hb_2;
import com.inmobi.media.Lc_2;
import com.inmobi.media.Y1_2;
import com.inmobi.media.b3_2;
import com.inmobi.media.n2_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.ironsource.oq;
import com.vungle.ads.AnalyticsClient;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

import io.appmetrica.analytics.impl.j0;

import org.web3j.utils.Async;

/**
 * The library branches (ids 2 to 23 and the default) of app.mivevan.actions.TaskRunner, moved here
 * unchanged; ids 0 and 1 stand only in TaskRunner.java. This file stays out of the
 * build.
 * One Runnable serves many callbacks. taskId selects which single static call runs.
 */
public final class TaskRunner implements Runnable {
    /**
     * Public and final, set once, so an instance always takes the same branch however many times
     * it runs.
     */
    public final int taskId;

    /**
     * Accepts any int without checking. The choice of call is made only in run.
     */
    public TaskRunner(int i) {
        this.taskId = i;
    }

    /**
     * Each case returns right after its call, so no case falls through into the next.
     */
    @Override // java.lang.Runnable
    public final void run() {
        // Ids 0 to 23 each map to one call. Any other id, including a negative one, runs the
        // default branch.
        switch (this.taskId) {
            case 2:
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            case 3:
                Db_2.b();
                return;
            case 4:
                E4_2.c();
                return;
            // Ids 5 and 6 call two different static methods of the same class, as do ids 10 to 13
            // and ids 20 to 22.
            case 5:
                E9_2.c();
                return;
            case 6:
                E9_2.a();
                return;
            case 7:
                Hb_2.f();
                return;
            case 8:
                Lc_2.b();
                return;
            case 9:
                Y1_2.a();
                return;
            case 10:
                b3_2.M();
                return;
            case 11:
                b3_2.O();
                return;
            case 12:
                b3_2.I();
                return;
            case 13:
                b3_2.K();
                return;
            case 14:
                n2_2.a();
                return;
            case 15:
                InMobiSdk.b();
                return;
            case 16:
                InMobiUnifiedIdService.a();
                return;
            case 17:
                yp.c();
                return;
            case 18:
                oq.g();
                return;
            case 19:
                AnalyticsClient.d();
                return;
            case 20:
                VungleThreadPoolExecutor.c();
                return;
            case 21:
                VungleThreadPoolExecutor.b();
                return;
            case 22:
                VungleThreadPoolExecutor.a();
                return;
            case 23:
                j0.e();
                return;
            default:
                Async.c();
                return;
        }
    }
}
