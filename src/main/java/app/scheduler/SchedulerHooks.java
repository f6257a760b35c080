/*
 * Resolves the trampoline scheduler into mainScheduler through RxJavaPlugins. The static block
 * then resolves the computation, I/O and single schedulers and discards the results, which loads
 * each holder's instance.
 */
package app.scheduler;

import io.reactivex.plugins.RxJavaPlugins;

import reactive.Scheduler;

import schedulers.SchedulerDefaults;

public abstract class SchedulerHooks {
    
    /**
     * Kind 3 reaches the default branch of SchedulerSupplier, so this is the trampoline instance;
     * a null result would throw.
     */
    public static final Scheduler mainScheduler = RxJavaPlugins.callRequireNonNull(new SchedulerSupplier(3));
    
    static {
        RxJavaPlugins.callRequireNonNull(new SchedulerSupplier(0));

        RxJavaPlugins.callRequireNonNull(new SchedulerSupplier(1));

        int threadCount = SchedulerDefaults.threadCount;

        RxJavaPlugins.callRequireNonNull(new SchedulerSupplier(2));
    }
}
