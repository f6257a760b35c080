/*
 * Continuation for DeleteImageCoroutine.execute. On resumption it stores the result, sets the sign
 * bit of label using MIN_VALUE, and calls owner.execute again with itself.
 */
package app.io;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.IntCompanionObject;

import values.IntPair;

public final class SuspendingCall extends ContinuationImpl {
    public final DeleteImageCoroutine owner;
    public int label;
    public IntPair savedPair;
    public Object result;
    public Object saved;

    public SuspendingCall(DeleteImageCoroutine owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.owner.execute(this);
    }
}
