/*
 * Holds an executor, event store, clock, work scheduler and guard, all fixed at construction; its
 * static logger is named after TransportRuntime rather than this class.
 */
package transport.runtime;

import core.TransportRuntime;

import backends.EventStore;

import scheduling.WorkScheduler;

import time.Clock;

import sync.Guard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class DefaultScheduler implements Scheduler {

  public static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());

  public final Executor executor;
  public final EventStore eventStore;
  public final Clock clock;
  public final WorkScheduler workScheduler;
  public final Guard guard;

  public DefaultScheduler(
      Executor executor, EventStore eventStore, Clock clock, WorkScheduler workScheduler, Guard guard) {
    this.executor = executor;
    this.eventStore = eventStore;
    this.clock = clock;
    this.workScheduler = workScheduler;
    this.guard = guard;
  }
}
