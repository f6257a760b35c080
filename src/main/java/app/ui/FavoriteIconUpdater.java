/*
 * Coroutine block that sets the favourite icon on an item binding: the red heart drawable when
 * favorite is true, the plain heart otherwise. create copies the captured flag and binding into a
 * new instance for the given continuation. invoke runs that instance at once through
 * invokeSuspend, which never suspends and returns Unit.
 */
package app.ui;


import com.dorlania.ai.image.generator.art.generator.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FavoriteIconUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean favorite;
    public final databinding.ItemModelsAndStylesBinding binding;

    public FavoriteIconUpdater(boolean favorite, databinding.ItemModelsAndStylesBinding binding, Continuation continuation) {
        // Arity 2 counts the scope and the continuation that invoke receives.
        super(2, continuation);
        this.favorite = favorite;
        this.binding = binding;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FavoriteIconUpdater(this.favorite, this.binding, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FavoriteIconUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before any view is touched.
        ResultKt.throwOnFailure(obj);
        boolean favorite = this.favorite;
        databinding.ItemModelsAndStylesBinding binding = this.binding;
        if (favorite) {
            binding.getIvFav().setImageResource(R.drawable.ic_heart_red);
        } else {
            binding.getIvFav().setImageResource(R.drawable.ic_heart);
        }
        return Unit.INSTANCE;
    }
}
