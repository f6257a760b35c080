/*
 * Shows a short "Downloaded" toast for MiveVanResultFragment when run as a coroutine body, and
 * does nothing else.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DownloadToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MiveVanResultFragment this$0;

    /**
     * Only the fragment is captured; the message and duration are fixed in the body.
     */
    public DownloadToastCoroutine(MiveVanResultFragment miveVanResultFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = miveVanResultFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        // Each continuation gets its own copy bound to the same fragment.
        return new DownloadToastCoroutine(this.this$0, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a copy bound to the given continuation and runs its body straight away with Unit
        // as the resumption value.
        return ((DownloadToastCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumption value is a failure, so in that case no toast is shown.
        ResultKt.throwOnFailure($result);
        // The context is read when the body runs, not at launch.
        // Toast.makeText needs a thread with a Looper, so this body must run on one.
        Toast.makeText(this.this$0.getContext(), "Downloaded", Toast.LENGTH_SHORT).show();
        // The body has no suspension points, so it finishes in this single step.
        return Unit.INSTANCE;
    }
}
