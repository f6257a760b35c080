/*
 * Coroutine block that sets the heart icon on the ImageFilterView held in binding's field c: red
 * when liked is true, plain otherwise. create copies the flag and binding into a new instance for
 * the given continuation. invoke runs it straight away, and it never suspends and returns Unit.
 */
package app.ui;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.dorlania.ai.image.generator.art.generator.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LikeIconUpdater extends SuspendLambda implements Function2 {
    public final com.google.firebase.messaging.o_2 binding;
    public final boolean liked;

    public LikeIconUpdater(boolean liked, com.google.firebase.messaging.o_2 binding, Continuation continuation) {
        super(2, continuation);
        this.liked = liked;
        this.binding = binding;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LikeIconUpdater(this.liked, this.binding, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LikeIconUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the icon changes.
        ResultKt.throwOnFailure(obj);
        boolean liked = this.liked;
        com.google.firebase.messaging.o_2 binding = this.binding;
        // The cast throws ClassCastException if c holds any other kind of object.
        if (liked) {
            ((ImageFilterView) binding.c).setImageResource(R.drawable.ic_heart_red);
        } else {
            ((ImageFilterView) binding.c).setImageResource(R.drawable.ic_heart);
        }
        return Unit.INSTANCE;
    }
}
