/*
 * Queues a full-size image load for a key through a Coil image loader obtained for the host, and
 * reports back through a FaceStore listener. The body builds the request, enqueues it and returns
 * at once. The load completes later and reaches the caller only through the listener object.
 * create and invoke follow the suspend-lambda protocol, so each run uses a fresh copy holding the
 * same host, key and listener.
 */
package app.ui.handlers;

import coil.RealImageLoader;
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment$showFullImageDialog$1$1$invokeSuspend$$inlined$listener$default$1;
import coroutines.Continuation;
import app.inclusion.CursorColumnUtil;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import app.database.query.FaceStore;
import request.ImageRequestBuilder;
import scopes.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadFullImageCoroutine extends SuspendLambda implements Function2 {
    public final androidx.fragment.app.G_2 this$0;
    /**
     * Used as-is as the request's data; no link is built from it here.
     */
    public final String $imageKey;
    /**
     * Wrapped in the listener object built in the body rather than being called directly.
     */
    public final FaceStore $listener;

    public LoadFullImageCoroutine(androidx.fragment.app.G_2 host, String str, FaceStore faceStore, Continuation continuation) {
        super(2, continuation);
        this.this$0 = host;
        this.$imageKey = str;
        this.$listener = faceStore;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadFullImageCoroutine(this.this$0, this.$imageKey, this.$listener, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Runs the whole body in one call; it returns Unit unless throwOnFailure rethrows.
        return ((LoadFullImageCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        androidx.fragment.app.G_2 host = this.this$0;
        // The loader is fetched from the host on every run and is not cached in this object.
        RealImageLoader imageLoader = CursorColumnUtil.imageLoader(host);
        ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(host);
        imageRequestBuilder.data = this.$imageKey;
        // The same FaceStore fills all three constructor arguments of the listener.
        imageRequestBuilder.listener = new MiveVanResultFragment$showFullImageDialog$1$1$invokeSuspend$$inlined$listener$default$1(this.$listener, this.$listener, this.$listener);
        // Coil's enqueue is asynchronous, so this coroutine returns before the image has loaded.
        imageLoader.enqueue(imageRequestBuilder.build());
        return Unit.INSTANCE;
    }
}
