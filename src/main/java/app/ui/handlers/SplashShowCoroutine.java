/*
 * Ends the splash screen when run as a coroutine body. It marks SplashFragment as blocked and then
 * calls navigateFromSplash with that fragment.
 */
package app.ui.handlers;

import com.dorlania.ai.image.generator.art.generator.ui.fragments.SplashFragment;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import scopes.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SplashShowCoroutine extends SuspendLambda implements Function2 {
    public final SplashFragment this$0;

    public SplashShowCoroutine(SplashFragment splashFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = splashFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        // Each continuation gets its own copy bound to the same fragment.
        return new SplashShowCoroutine(this.this$0, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds the copy and runs its body at once; with no suspension points it returns Unit
        // unless throwOnFailure rethrows.
        return ((SplashShowCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // Set before navigating, so the flag is already true while navigateFromSplash runs and
        // stays true after it returns.
        this.this$0.isBlocked = true;
        SplashFragment.navigateFromSplash(this.this$0);
        return Unit.INSTANCE;
    }
}
