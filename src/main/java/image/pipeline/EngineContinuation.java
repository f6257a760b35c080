/*
 * Holds ImageEngine.runEngine's saved engine, components, request and related locals in its L$ and
 * I$ fields, plus its resume point in label, while it is suspended. Resuming records the incoming
 * value, sets label's top bit, and re-enters runEngine with this object, passing null for every
 * other argument.
 */
package image.pipeline;

import coil.EventListener;

import request.ImageRequest;
import request.LoadContext;

import suspension.ContinuationImpl;

import components.ComponentSet;

public final class EngineContinuation extends ContinuationImpl {
    public ImageEngine L$0;
    public ComponentSet L$1;
    public ImageRequest L$2;
    public Object L$3;
    public LoadContext L$4;
    public EventListener L$5;
    public int I$0;
    public Object result;
    public int label;
    public final ImageEngine this$0;

    public EngineContinuation(ImageEngine imageEngine, ContinuationImpl completion) {
        super(completion);
        this.this$0 = imageEngine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runEngine(null, null, null, null, null, this);
    }
}
