/*
 * Packs up to four objects into one Runnable and picks its work by kind. Kind 0 sets a view's
 * pivot from a Transform. Kind 1 closes a menu and may act on a menu item. Any other kind stores
 * WorkManager progress for a work id and completes a SettableResult. The fields are untyped and
 * cast back in run, so each caller must put every object in the slot its kind reads; an object in
 * the wrong slot fails with ClassCastException only when run executes.
 */
package app.ui3;

import app.concurrent.SettableResult;
import app.database.query.FaceDao;
import app.db.support.RoomDatabase;
import app.expressions.ExpressionResolver;
import app.json.PivotValue;
import app.json.Transform;
import app.menu.CascadingPopup;
import app.menu.MenuEntry;
import app.menu.MenuItemEntry;
import app.menu.TabClickListener;
import app.popup.PopupCallback;
import app.util.misc.ProgressRecord;
import app.util.misc.WorkProgressDao;
import app.util.misc.WorkSpec;
import app.work.ProgressUpdater;

import android.view.View;

import androidx.work.B_2;
import androidx.work.Data;
import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import java.util.UUID;

public final class DispatchedRunnable implements Runnable {
    public final int kind;
    public final Object primary;
    public final Object subject;
    public final Object handler;
    public final Object state;

    /**
     * Kind 0 constructor: the view goes to handler, the pivot to state and the resolver to
     * primary, which are the slots case 0 reads.
     */
    public DispatchedRunnable(
            View root, View view, Transform pivot, ExpressionResolver resolver) {
        this.kind = 0;
        this.subject = root;
        this.handler = view;
        this.state = pivot;
        this.primary = resolver;
    }

    public DispatchedRunnable(int kind, Object primary, Object subject, Object handler, Object state) {
        this.kind = kind;
        this.primary = primary;
        this.subject = subject;
        this.handler = handler;
        this.state = state;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                View v = (View) this.handler;
                int width = v.getWidth();
                final Transform pivot = (Transform) this.state;
                PivotValue pivotX = pivot.pivotX;
                ExpressionResolver resolver = (ExpressionResolver) this.primary;
                // Pivots are resolved against the view's size at run time, so before layout both
                // width and height are 0.
                v.setPivotX(DeleteImageCoroutine.resolvePivot(v, width, pivotX, resolver));
                v.setPivotY(DeleteImageCoroutine.resolvePivot(v, v.getHeight(), pivot.pivotY, resolver));
                return;
            }
            case 1: {
                MenuEntry menuPresenter;
                // With no menu entry the close step is skipped and only the item check runs.
                if ((menuPresenter = (MenuEntry) this.subject) != null) {
                    PopupCallback dropDownPresenter = (PopupCallback) this.primary;
                    ((CascadingPopup) dropDownPresenter.popup).suppressClose = true;
                    // The popup's suppressClose flag is raised just before this close(false) and
                    // lowered right after it.
                    menuPresenter.menu.close(false);
                    ((CascadingPopup) dropDownPresenter.popup).suppressClose = false;
                }
                MenuItemEntry itemData = (MenuItemEntry) this.handler;
                // The item action runs only for an enabled item that has a submenu.
                if (itemData.isEnabled() && itemData.hasSubMenu()) {
                    ((TabClickListener) this.state).performItemAction(itemData, null, 4);
                }
                return;
            }
            default: {
                SettableResult future = (SettableResult) this.state;
                UUID uuid = (UUID) this.subject;
                String id = uuid.toString();
                Logger logger = Logger.d();
                String TAG = ProgressUpdater.TAG;
                Data progress = (Data) this.handler;
                logger.a(TAG, "Updating progress for " + uuid + " (" + progress + ")");
                ProgressUpdater updater = (ProgressUpdater) this.primary;
                WorkDatabase workDatabase = updater.workDatabase;
                // The outer transaction covers both the spec lookup and the progress insert, so
                // the state check and the write see the same database state.
                workDatabase.beginTransaction();
                try {
                    WorkSpec g = workDatabase.u().getWorkSpec(id);
                    if (g == null) {
                        // Throwing here lands in the catch below, which fails the future; the
                        // transaction then ends without being marked successful, so it is rolled
                        // back.
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    else {
                        B_2 state = g.state;
                        B_2 state2 = B_2.RUNNING;
                        // Progress is stored only while the spec is RUNNING; in any other state a
                        // warning is logged, but the future still completes with null.
                        if (state == state2) {
                            ProgressRecord record = new ProgressRecord(id, progress);
                            WorkProgressDao workProgressDao = workDatabase.t();
                            RoomDatabase room_database = (WorkDatabase_Impl) workProgressDao.database;
                            room_database.assertNotSuspendingTransaction();
                            room_database.beginTransaction();
                            try
                            {
                                ((FaceDao) workProgressDao.insertAdapter).insert(record);
                                room_database.setTransactionSuccessful();
                            }finally
                            {
                                room_database.endTransaction();
                            }
                        }
                        else
                        {
                            Logger.d().g(TAG, "Ignoring setProgressAsync(...). WorkSpec (" + id + ") is not in a RUNNING state.");
                        }
                        // The future is completed before the transaction is marked successful; the
                        // commit itself happens in endTransaction in the finally block.
                        future.set(null);
                        workDatabase.setTransactionSuccessful();
                    }
                } catch (Throwable throwable) {
                    // Any Throwable from the lookup or the insert is logged and handed to the
                    // future instead of propagating out of run.
                    Logger.d().c(TAG, "Error updating Worker progress", throwable);
                    future.setException(throwable);
                } finally {
                    workDatabase.endTransaction();
                }
                return;
            }
        }
    }
}
