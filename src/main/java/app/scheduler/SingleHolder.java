/*
 * Creates one shared SingleScheduler when the class loads; SchedulerSupplier hands it out.
 */
package app.scheduler;

import schedulers.SingleScheduler;

public abstract class SingleHolder {

    public static final SingleScheduler instance = new SingleScheduler();
}
