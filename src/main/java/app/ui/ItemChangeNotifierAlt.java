/*
 * Coroutine block that calls notifyItemChanged on the captured adapter for the captured position,
 * so that row is rebound; it never suspends and returns Unit. It behaves as ItemChangeNotifier
 * does but implements the raw Function2 type. create makes a new instance with the same adapter
 * and position for each continuation, and invoke runs it at once.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ItemChangeNotifierAlt extends SuspendLambda implements Function2 {
    public final int position;
    public final ModelsStylesAdapter adapter;

    public ItemChangeNotifierAlt(ModelsStylesAdapter modelsStylesAdapter, int position, Continuation continuation) {
        super(2, continuation);
        this.adapter = modelsStylesAdapter;
        this.position = position;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ItemChangeNotifierAlt(this.adapter, this.position, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemChangeNotifierAlt) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown first.
        ResultKt.throwOnFailure(obj);
        this.adapter.notifyItemChanged(this.position);
        return Unit.INSTANCE;
    }
}
