/*
 * Builds a DefaultScheduler from five providers, resolving each dependency when get is called
 * rather than at construction.
 */
package transport.runtime;

import core.TimeProvider;

import backends.EventStore;

import scheduling.WorkScheduler;

import time.Clock;

import sync.Guard;

import di.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class DefaultSchedulerFactory implements Factory {
  public final Provider executorProvider;
  public final Provider eventStoreProvider;
  public final TimeProvider clockProvider;
  public final Provider workSchedulerProvider;
  public final Provider guardProvider;

  public DefaultSchedulerFactory(
      Provider executorProvider, Provider eventStoreProvider, TimeProvider clockProvider,
      Provider workSchedulerProvider, Provider guardProvider) {
    this.executorProvider = executorProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.clockProvider = clockProvider;
    this.workSchedulerProvider = workSchedulerProvider;
    this.guardProvider = guardProvider;
  }

  @Override
  public final Object get() {
    Executor executor = (Executor) executorProvider.get();
    EventStore eventStore = (EventStore) eventStoreProvider.get();
    Clock clock = (Clock) clockProvider.get();
    WorkScheduler workScheduler = (WorkScheduler) workSchedulerProvider.get();
    Guard guard = (Guard) guardProvider.get();
    return new DefaultScheduler(executor, eventStore, clock, workScheduler, guard);
  }
}
