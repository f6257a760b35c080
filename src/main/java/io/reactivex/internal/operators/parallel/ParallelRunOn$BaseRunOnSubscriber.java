/*
 * Abstract base that is a subscriber, subscription and Runnable at once; cancel, completion and
 * values are no-ops, errors go to the RxJavaPlugins global handler, and request acts only on
 * counts passing f_2.f.
 */
package io.reactivex.internal.operators.parallel;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import lc.e_2;

import of.b_2;

import xc.f_2;

abstract class ParallelRunOn$BaseRunOnSubscriber<T> extends AtomicInteger implements e_2, b_2, Runnable {
  @Override
  public final void cancel() {
  }

  @Override
  public final void onComplete() {
  }

  @Override
  public final void onError(Throwable error) {
    RxJavaPlugins.onError(error);
  }

  @Override
  public final void a(Object value) {
  }

  @Override
  public final void request(long n) {
    if(f_2.f(n)) {
      O6.b_2.d(null, n);
      throw null;
    }
  }
}
