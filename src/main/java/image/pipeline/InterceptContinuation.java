/*
 * Saved state for InterceptorChain.proceed while it is suspended, keeping the chain and the
 * current Interceptor; resuming records the value, sets label's top bit and calls proceed again
 * with null and this object.
 */
package image.pipeline;

import suspension.ContinuationImpl;

public final class InterceptContinuation extends ContinuationImpl {
    public InterceptorChain L$0;
    public Interceptor L$1;
    public Object result;
    public int label;
    public final InterceptorChain this$0;

    public InterceptContinuation(InterceptorChain chain, ContinuationImpl completion) {
        super(completion);
        this.this$0 = chain;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.proceed(null, this);
    }
}
