/*
 * Creates one shared TrampolineScheduler when the class loads; SchedulerSupplier hands it out.
 */
package app.scheduler;

import schedulers.TrampolineScheduler;

public abstract class TrampolineHolder {
    public static final TrampolineScheduler instance = new TrampolineScheduler();
}
