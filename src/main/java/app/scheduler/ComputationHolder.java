/*
 * Creates one shared ComputationScheduler when the class loads; SchedulerSupplier hands it out.
 */
package app.scheduler;

import schedulers.ComputationScheduler;

public abstract class ComputationHolder {

    public static final ComputationScheduler instance = new ComputationScheduler();
}
