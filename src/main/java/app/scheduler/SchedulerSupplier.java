/*
 * Callable that returns a shared scheduler by kind: 0 computation, 1 I/O, 2 single, and any other
 * value trampoline.
 */
package app.scheduler;

import java.util.concurrent.Callable;

public final class SchedulerSupplier implements Callable {
    
    public final int kind;
    
    public SchedulerSupplier(int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object call() {
        switch (kind) {
            case 0: return ComputationHolder.instance;
            
            case 1: return IoHolder.instance;
            
            case 2: return SingleHolder.instance;
    
            default: return TrampolineHolder.instance;
        }
    }
}
