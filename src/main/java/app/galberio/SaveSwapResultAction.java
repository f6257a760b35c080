/*
 * Coroutine body that saves one SwapResponse from a SwapResultFragment into the app database.
 * invoke builds a fresh copy holding the same response and fragment and runs it with Unit. The
 * body does a single blocking insert inside a Room transaction, never suspends, and finishes with
 * Unit unless it was resumed with a failure.
 */
package app.galberio;

import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase_Impl;
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse;
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapResultFragment;

import androidx.room.RoomDatabase;

import dao.SwapResponseDao;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SaveSwapResultAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SwapResponse swapResponse;

    public final SwapResultFragment fragment;

    public SaveSwapResultAction(Continuation continuation, SwapResponse swapResponse, SwapResultFragment swapResultFragment) {
        super(2, continuation);
        this.fragment = swapResultFragment;
        this.swapResponse = swapResponse;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SwapResultFragment swapResultFragment = this.fragment;
        return new SaveSwapResultAction(continuation, this.swapResponse, swapResultFragment);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveSwapResultAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure; this line is outside the try, so
        // that failure is not swallowed.
        ResultKt.throwOnFailure(obj);
        try {
            SwapResponseDao swapDao = this.fragment.getAppDatabase().swapResponseDao();
            SwapResponse swapResponse = this.swapResponse;
            RoomDatabase database = (AppDatabase_Impl) swapDao.database;
            // Room refuses main-thread access unless it is allowed, and the outer catch would
            // swallow that refusal, so this body must run on a background dispatcher for the save
            // to happen.
            database.assertNotMainThread();
            database.beginTransaction();
            try {
                swapDao.insertionAdapter.insert(swapResponse);
                // Marking success before endTransaction commits the insert; if insert throws,
                // endTransaction runs without the mark and the insert is rolled back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception unused) {
        }
        // Unit is returned whether or not the save succeeded; failures are not reported.
        return Unit.INSTANCE;
    }
}
