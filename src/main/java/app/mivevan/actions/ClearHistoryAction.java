/*
 * Coroutine body that shows the history_cleared toast when the fragment still has an activity,
 * then dismisses the fragment's exit dialog. It never suspends and completes with Unit.
 */
package app.mivevan.actions;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dorlania.ai.image.generator.art.generator.R;
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ClearHistoryAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MiveVanFragment fragment;

    public ClearHistoryAction(MiveVanFragment miveVanFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = miveVanFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance bound to the new continuation, and all instances share
        // the same fragment reference.
        return new ClearHistoryAction(this.fragment, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearHistoryAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the resumed value is one, before any UI work happens.
        ResultKt.throwOnFailure(obj);
        MiveVanFragment miveVanFragment = this.fragment;
        FragmentActivity requireActivity = miveVanFragment.getActivity();
        // getActivity returns null once the fragment is detached. In that case the toast is
        // skipped, but the dialog is still dismissed below.
        if (requireActivity != null) {
            Toast.makeText(requireActivity, miveVanFragment.getString(R.string.history_cleared), Toast.LENGTH_SHORT).show();
        }
        miveVanFragment.getExitDialog().dismiss();
        return Unit.INSTANCE;
    }
}
