/*
 * Saved state for the static ImageEngine.execute while it is suspended, keeping the engine, fetch
 * result, request and related objects in its L$ fields and the resume point in label. Resuming
 * records the incoming value, sets label's top bit, and calls execute again with the engine and
 * this object, passing null for every other argument.
 */
package image.pipeline;

import fetch.FetchedSource;

import coil.EventListener;

import request.ImageRequest;
import request.LoadContext;

import suspension.ContinuationImpl;

import components.ComponentSet;

public final class ExecuteContinuation extends ContinuationImpl {
    public ImageEngine L$0;
    public FetchedSource L$1;
    public ComponentSet L$2;
    public ImageRequest L$3;
    public Object L$4;
    public LoadContext L$5;
    public EventListener L$6;
    public int I$0;
    public Object result;
    public int label;
    public final ImageEngine this$0;

    public ExecuteContinuation(ImageEngine imageEngine, ContinuationImpl completion) {
        super(completion);
        this.this$0 = imageEngine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ImageEngine.execute(this.this$0, null, null, null, null, null, null, this);
    }
}
