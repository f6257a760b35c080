/*
 * Resumes a suspended FetchPipeline.process: invokeSuspend keeps the resumed value in result, sets
 * the top bit of resultState without touching its lower bits, then calls process again passing
 * itself.
 */
package app.fetch;

import continuations.ContinuationImpl;

public final class DecodeContinuation extends ContinuationImpl {
    public final FetchPipeline continuation;

    public int resultState;
    public Object result;

    public DecodeContinuation(FetchPipeline fetchPipeline, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.continuation = fetchPipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.continuation.process(null, this);
    }
}
