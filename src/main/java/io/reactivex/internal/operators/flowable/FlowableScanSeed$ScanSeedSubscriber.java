/*
 * Subscriber and subscription in one: errors go to the RxJavaPlugins global handler, values and
 * completion are ignored, and cancel stops upstream before checking its AtomicInteger count.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import lc.e_2;

import of.b_2;

import xc.f_2;

final class FlowableScanSeed$ScanSeedSubscriber<T, R> extends AtomicInteger implements e_2, b_2 {
  public b_2 upstream;

  @Override
  public final void cancel() {
    this.upstream.cancel();
    if(this.getAndIncrement() == 0) {
      throw null;
    }
  }

  @Override
  public final void onComplete() {
  }

  @Override
  public void onError(Throwable error) {
    RxJavaPlugins.onError(error);
  }

  @Override
  public final void a(Object value) {
  }

  @Override
  public final void c(b_2 subscription) {
    // upstream changes only when f_2.g accepts the old and new subscriptions; otherwise the call
    // returns early.
    if(f_2.g(this.upstream, subscription)) {
      this.upstream = subscription;
    }
    else {
      return;
    }

    throw null;
  }

  @Override
  public final void request(long n) {
    if(f_2.f(n)) {
      O6.b_2.d(null, n);
      throw null;
    }
  }
}
