/*
 * Saved state for ImageEngine.intercept while it is suspended, keeping the engine and an
 * InterceptorChain; resuming records the value, sets label's top bit and calls intercept again
 * with null and this object.
 */
package image.pipeline;

import suspension.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {
    public ImageEngine L$0;
    public InterceptorChain L$1;
    public Object result;
    public int label;
    public final ImageEngine this$0;

    public ResolveContinuation(ImageEngine imageEngine, ContinuationImpl completion) {
        super(completion);
        this.this$0 = imageEngine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.intercept(null, this);
    }
}
