package app.mivevan.actions;

import android.util.Log;

import app.ads.AppOpenAdManager;

/**
 * One Runnable serves many callbacks. taskId selects which single static call runs. The library
 * branches (ids 2 to 23 and the default) stand in TaskRunner.library.java, which the build leaves
 * out.
 */
public final class TaskRunner implements Runnable {
    public final int taskId;

    public TaskRunner(int i) {
        this.taskId = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0:
                // Only writes a log line. It has no other effect.
                Log.i("home_view_lifeCycle", "isKeyBoadShowing: ");
                return;
            case 1:
                // Clears the flag that an app-open ad is showing.
                AppOpenAdManager.isShowingAd = false;
                return;
            default:
                return;
        }
    }
}
