package app.ui.handlers;

import app.layout.binding.ListPanelBinding;
import com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.presentation.AvatarViewModel;
import com.dorlania.ai.image.generator.art.generator.ui.fragments.AvatarFragment;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Starts AvatarFilesLoader in a scope created here, so the loader is not a child of this coroutine
 * and outlives its cancellation.
 */
public final class AvatarLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        ListPanelBinding binding = this.this$0.getBinding();
        AvatarViewModel avatarViewModel = this.this$0.getAvatarViewModel();
        // Without a view model nothing is launched and the body just returns.
        if (avatarViewModel != null) {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AvatarFilesLoader(avatarViewModel, this.this$0, binding).load(continuation));
        }
        return Unit.INSTANCE;
    }
}
