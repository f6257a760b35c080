/*
 * Creates one shared IoScheduler when the class loads; SchedulerSupplier hands it out.
 */
package app.scheduler;

import schedulers.IoScheduler;

public abstract class IoHolder {
    public static final IoScheduler instance =
            new IoScheduler();
}
