/*
 * Runs one of eleven small deferred jobs on whatever thread executes it, picked by the type code
 * fixed at construction. The three untyped slots receiver, argument and target carry that job's
 * operands, and run() casts them to the types its branch expects, so a task built with mismatched
 * objects fails with ClassCastException only when it runs. The branches cover ad media-view
 * rebinding, service-connection and div-action forwarding, and posting a computed result to a
 * Handler. They also start an animator, send crash reports with a rate-limited delay, make
 * work-completion and work-start calls, toggle constraint-proxy components, hand a runnable to a
 * scheduler, and, by default, inflate the InMobi media view.
 */
package ads.mediation;

import divview.DivViewContext;

import common.RunnableWrapper;

import divactions.DivActionHandler;

import async.ResultCallable;
import async.ResultConsumer;

import divmodel.DivPayload;

import insets.InsetsAnimation;
import insets.ViewAnimationHelper;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.work.Logger;
import androidx.work.impl.background.systemalarm.ConstraintProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.ads.mediation.inmobi.ClickInterceptorRelativeLayout;
import com.google.ads.mediation.inmobi.InMobiNativeWrapper;
import com.google.ads.mediation.inmobi.InMobiUnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.tasks.TaskCompletionSource;

import ads.ViewBinder;
import ads.ViewTracker;

import adcontrol.NativeAdController;
import admedia.AdMediaView;

import app.ignite.ServiceConnector;
import app.util.misc.UploadImageItemBinding;
import app.util.misc.WorkId;

import adslots.AdSlot;

import crashreports.CrashReport;
import reports.ReportQueue;

import disposables.Disposable;
import disposablehelpers.DisposableHelper;
import disposablehelpers.SequentialDisposable;
import schedulers.Scheduler;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import workprocessing.StartStopToken;
import workprocessing.WorkLauncher;
import workprocessing.WorkProcessor;

import workutils.PackageManagerHelper;

import futures.ResultFuture;

public final class BackgroundTask implements Runnable {

    /**
     * Selects the branch in run(); 0 to 9 pick a numbered case and any other value falls to the
     * default InMobi branch.
     */
    public final int type;

    /**
     * First operand slot, cast per branch: for example a FocusChangeHandler for type 0, a Handler
     * for type 3, a ReportQueue for type 5.
     */
    public Object receiver;

    /**
     * Second operand slot: the view list for type 0, the callable for type 3, the Intent for type
     * 7.
     */
    public Object argument;

    /**
     * Third operand slot: the view to bind for type 0, the ResultConsumer for type 3, the Context
     * for type 7.
     */
    public Object target;

    /**
     * Leaves all three slots null, so the task is only usable once they are assigned, since every
     * branch of run() dereferences at least one of them.
     */
    public BackgroundTask(int type) {
        this.type = type;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Holds the type-3 callable's value; stays null when the call throws.
        Object result = null;
        // Completion flag for type 6; stays true if waiting on the future is interrupted or fails.
        boolean z = true;
        // Child index for the type-0 scan of a media view's children.
        int i = 0;
        switch (this.type) {
            case 0: {
                FocusChangeHandler focusChangeHandler = (FocusChangeHandler) this.receiver;
                AdMediaView mediaView = focusChangeHandler.mediaView;
                int index = 0;
                ArrayList views;
                // Finds the position of the first MediaView (new or legacy class) in the list and
                // stops the search at that entry, keeping its index if one of its children is the
                // handler's mediaView and giving -1 otherwise; a list with no MediaView also gives
                // -1.
                search:
                while (true) {
                    views = (ArrayList) this.argument;
                    if (index < views.size()) {
                        View view = (View) views.get(index);
                        if (!(view instanceof MediaView)
                                && !(view instanceof com.google.android.gms.ads.formats.MediaView)) {
                            index++;
                            continue;
                        }
                        // Both MediaView classes are cast to FrameLayout here so their children
                        // can be walked.
                        ViewGroup group = (FrameLayout) view;
                        int childCount = group.getChildCount();
                        for (; i < childCount; i++) {
                            if (group.getChildAt(i) == mediaView) {
                                break search;
                            }
                        }
                    }
                    index = -1;
                    break;
                }
                AdMediaView replacement = focusChangeHandler.mediaView;
                // Moves the handler's media view into the found entry's place at the end of the
                // list, e.g. [A, M, B] with M holding it becomes [A, B, mediaView]; with -1 the
                // list is unchanged.
                if (index >= 0) {
                    views.remove(index);
                    views.add(replacement);
                }
                NativeAdController controller = focusChangeHandler.controller;
                // Dereferences the controller so a null one fails here, before any binding.
                controller.getClass();
                View targetView = (View) this.target;
                // Binding happens before tracking, and tracking runs only when the controller has
                // a tracker.
                ViewBinder.bind(targetView, controller);
                ViewTracker viewTracker = controller.viewTracker;
                if (viewTracker != null) {
                    viewTracker.trackViews(targetView, views, replacement);
                }
                return;
            }
            case 1: {
                ComponentName componentName = (ComponentName) this.argument;
                IBinder iBinder = (IBinder) this.target;
                ((ServiceConnector) this.receiver).handleServiceConnected(componentName, iBinder);
                return;
            }
            case 2: {
                // Reads the payload's value and hands it with the view context to the action
                // handler.
                String value = ((DivPayload) this.target).value;
                DivViewContext divViewContext = (DivViewContext) this.receiver;
                ((DivActionHandler) this.argument).handleAction(divViewContext, value);
                return;
            }
            case 3: {
                // Any exception from the callable is swallowed, and the consumer then receives
                // null.
                try {
                    result = ((ResultCallable) this.argument).call();
                } catch (Exception unused) {
                }
                // The consumer and result go into a RunnableWrapper with mode 7 that is posted to
                // the Handler, so delivery happens on that Handler's thread, not this one.
                RunnableWrapper runnableWrapper = new RunnableWrapper(7, (ResultConsumer) this.target, result);
                ((Handler) this.receiver).post(runnableWrapper);
                return;
            }
            case 4: {
                UploadImageItemBinding binding = (UploadImageItemBinding) this.argument;
                // Prepares the target view with the binding before starting the animator, so the
                // view is set up when the animation begins.
                ViewAnimationHelper.prepare((View) this.target, binding);
                ((ValueAnimator) this.receiver).start();
                return;
            }
            case 5: {
                ReportQueue reportQueue = (ReportQueue) this.receiver;
                CrashReport report = (CrashReport) this.argument;
                // Sends the report with its completion source, then resets the on-demand counter
                // to zero.
                reportQueue.sendReport(report, (TaskCompletionSource) this.target);
                ((AtomicInteger) reportQueue.onDemandCounter.counter).set(0);
                // Base interval in ms between reports is 60000 / ratePerMinute, e.g. 10 per minute
                // gives 6000 ms.
                double stepDelay = 60000.0d / reportQueue.ratePerMinute;
                double step = reportQueue.calcStep();
                // The delay grows as base^step times the interval and is capped at 3,600,000 ms
                // (one hour); with base 2, step 3 and 6000 ms it is 48000 ms, logged as 48.00 s.
                double dMin = Math.min(3.6E06, Math.pow(reportQueue.base, step) * stepDelay);
                String message = "Delay for: " + String.format(Locale.US, "%.2f", Double.valueOf(dMin / 1000.0d))
                        + " s for report: " + report.sessionId;
                // Logs only when the Crashlytics tag is enabled at debug level (3).
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null);
                }
                try {
                    // Blocks the executing thread for the delay; an interrupt ends the wait early
                    // and is swallowed, which leaves the thread's interrupt flag cleared.
                    Thread.sleep((long) dMin);
                } catch (InterruptedException unused) {
                }
                return;
            }
            case 6:
                try {
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    // Blocks until the future completes; its Boolean becomes the flag passed to
                    // onExecuted.
                    z = (Boolean) ((ResultFuture) this.receiver).get();
                } catch (InterruptedException | ExecutionException unused) {
                }
                ((WorkProcessor) this.argument).onExecuted((WorkId) this.target, z);
                return;
            case 7: {
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.receiver;
                Context context = (Context) this.target;
                Intent intent = (Intent) this.argument;
                try {
                    // Each missing extra reads as false, which disables that proxy component
                    // below.
                    boolean batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    String message = "Updating proxies: (BatteryNotLowProxy (" + batteryNotLow
                            + "), BatteryChargingProxy (" + batteryCharging + "), StorageNotLowProxy ("
                            + storageNotLow + "), NetworkStateProxy (" + networkState + "), ";
                    Logger.get().debug(ConstraintProxyUpdateReceiver.TAG, message);
                    // Turns each constraint proxy component on or off to match its extra.
                    PackageManagerHelper.setComponentEnabled(context, ConstraintProxy.BatteryNotLowProxy.class, batteryNotLow);
                    PackageManagerHelper.setComponentEnabled(context, ConstraintProxy.BatteryChargingProxy.class, batteryCharging);
                    PackageManagerHelper.setComponentEnabled(context, ConstraintProxy.StorageNotLowProxy.class, storageNotLow);
                    PackageManagerHelper.setComponentEnabled(context, ConstraintProxy.NetworkStateProxy.class, networkState);
                } finally {
                    // Finishing in finally releases the broadcast even if logging or a component
                    // change throws.
                    pendingResult.finish();
                }
                return;
            }
            case 8: {
                ((WorkLauncher) this.argument).processor.startWork((StartStopToken) this.target, (AdSlot) this.receiver);
                return;
            }
            case 9: {
                // Schedules the target runnable directly on the scheduler and keeps its disposable
                // handle.
                Disposable disposable = ((Scheduler) this.receiver).scheduleDirect((Runnable) this.target);
                SequentialDisposable sequentialDisposable = (SequentialDisposable) this.argument;
                sequentialDisposable.getClass();
                // Stores the new handle in the SequentialDisposable via DisposableHelper.replace;
                // the getClass call above makes a null container fail after scheduling but before
                // the handle is stored.
                DisposableHelper.replace(sequentialDisposable, disposable);
                return;
            }
            default: {
                // Handles every type outside 0 to 9.
                InMobiUnifiedNativeAdMapper inMobiUnifiedNativeAdMapper = (InMobiUnifiedNativeAdMapper) this.receiver;
                InMobiNativeWrapper inMobiNativeWrapper = inMobiUnifiedNativeAdMapper.inMobiNativeWrapper;
                ClickInterceptorRelativeLayout clickInterceptorRelativeLayout = (ClickInterceptorRelativeLayout) this.target;
                Integer width = clickInterceptorRelativeLayout.getWidth();
                // Requests the ad's primary view sized to the layout's current width; a null
                // result means nothing is added.
                View primaryViewOfWidth = inMobiNativeWrapper.getPrimaryViewOfWidth((Context) this.argument, null, clickInterceptorRelativeLayout, width);
                if (primaryViewOfWidth != null) {
                    clickInterceptorRelativeLayout.addView(primaryViewOfWidth);
                    int height = primaryViewOfWidth.getLayoutParams().height;
                    // The positive-height check avoids dividing by zero and skips the negative
                    // MATCH_PARENT/WRAP_CONTENT markers; e.g. 1200 by 600 gives a ratio of 2.0.
                    if (height > 0) {
                        inMobiUnifiedNativeAdMapper.setMediaContentAspectRatio((float) primaryViewOfWidth.getLayoutParams().width / height);
                    }
                }
                return;
            }
        }
    }

    /**
     * Main constructor; the parameter order matches the slot names.
     */
    public BackgroundTask(int type, Object receiver, Object argument, Object target) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Fills the same slots in another parameter order; flag is not stored.
     */
    public BackgroundTask(Object argument, boolean flag, Object target, Object receiver, int type) {
        this.type = type;
        this.argument = argument;
        this.target = target;
        this.receiver = receiver;
    }

    /**
     * Always builds a type-4 animation task; the InsetsAnimation parameter is not kept.
     */
    public BackgroundTask(View target, InsetsAnimation animation, UploadImageItemBinding argument, ValueAnimator receiver) {
        this.type = 4;
        this.target = target;
        this.argument = argument;
        this.receiver = receiver;
    }
}
