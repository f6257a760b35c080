package app.ui.handlers;

import binding.FragmentAvatarBinding;
import com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.presentation.AvatarViewModel;
import com.dorlania.ai.image.generator.art.generator.ui.fragments.AvatarFragment;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import scopes.CoroutineBuilders;
import scopes.CoroutineScope;
import scopes.Dispatchers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Starts AvatarFilesLoader in a scope created here, so the loader is not a child of this coroutine
 * and outlives its cancellation.
 */
public final class AvatarLoadCoroutine extends SuspendLambda implements Function2 {
    public final AvatarFragment this$0;

    public AvatarLoadCoroutine(AvatarFragment avatarFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = avatarFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        return new AvatarLoadCoroutine(this.this$0, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((AvatarLoadCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // The binding is read once, here, and handed to the loader.
        FragmentAvatarBinding binding = this.this$0.getBinding();
        AvatarViewModel avatarViewModel = this.this$0.avatarViewModel;
        // Without a view model nothing is launched and the body just returns.
        if (avatarViewModel != null) {
            CoroutineBuilders.launch(CoroutineBuilders.createScope(Dispatchers.c), null, null, new AvatarFilesLoader(null, binding, avatarViewModel, this.this$0), 3);
        }
        return Unit.INSTANCE;
    }
}
