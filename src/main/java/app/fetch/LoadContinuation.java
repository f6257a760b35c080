/*
 * Resumes a suspended FetchPipeline.fetch: invokeSuspend stores the resumed value in secondResult,
 * sets the top bit of resultState while keeping its lower bits, and calls fetch again with itself.
 * firstResult, owner and target are not touched in this class.
 */
package app.fetch;

import continuations.ContinuationImpl;

import app.ui.callbacks2.ResultCallback;

public final class LoadContinuation extends ContinuationImpl {
    public final FetchPipeline pipeline;

    public int resultState;
    public Object firstResult;
    public FetchPipeline owner;
    public Object secondResult;
    public ResultCallback target;

    public LoadContinuation(FetchPipeline fetchPipeline, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.pipeline = fetchPipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.secondResult = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.pipeline.fetch(this);
    }
}
