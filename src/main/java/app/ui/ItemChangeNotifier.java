/*
 * Coroutine block that calls notifyItemChanged on the captured adapter for the captured position,
 * so RecyclerView rebinds that row. create builds a fresh instance with the same adapter and
 * position for each continuation. invoke runs it immediately, and it never suspends and returns
 * Unit.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ItemChangeNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int position;
    public final ModelsStylesAdapter adapter;

    /**
     * The adapter and position are fixed at construction and copied unchanged by create.
     */
    public ItemChangeNotifier(ModelsStylesAdapter modelsStylesAdapter, int position, Continuation continuation) {
        super(2, continuation);
        this.adapter = modelsStylesAdapter;
        this.position = position;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ItemChangeNotifier(this.adapter, this.position, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemChangeNotifier) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the adapter is notified.
        ResultKt.throwOnFailure(obj);
        this.adapter.notifyItemChanged(this.position);
        return Unit.INSTANCE;
    }
}
