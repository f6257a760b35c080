/*
 * Refreshes one item of MiveVanResultFragment's result pager by calling notifyItemChanged on its
 * adapter for the stored position, as a coroutine body that does not suspend.
 */
package app.ui.handlers;

import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NotifyItemChangedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MiveVanResultFragment this$0;
    /**
     * Captured at construction and not checked against the adapter's item count here.
     */
    public final int $position;

    public NotifyItemChangedCoroutine(MiveVanResultFragment miveVanResultFragment, int i, Continuation continuation) {
        super(2, continuation);
        this.this$0 = miveVanResultFragment;
        this.$position = i;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        // Copies both captured values into a new instance, so every run uses the position given
        // when this lambda was first built.
        return new NotifyItemChangedCoroutine(this.this$0, this.$position, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds the copy and runs its body at once; it returns Unit unless throwOnFailure
        // rethrows.
        return ((NotifyItemChangedCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // The adapter is looked up when the body runs, so the adapter notified is the one the
        // fragment holds at that time.
        this.this$0.getMiveVanResultViewPagerAdapter().notifyItemChanged(this.$position);
        return Unit.INSTANCE;
    }
}
