/*
 * Contract for running background services as a suspending call, cancelling that run with a
 * boolean result, and reading or setting a flag that says the job needs rescheduling.
 */
package app.background;

import kotlin.Unit;

import coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BackgroundRunner {
    @Nullable
    Object runBackgroundServices(@NotNull Continuation<? super Unit> continuation);

    boolean cancelRunBackgroundServices();

    void setNeedsJobReschedule(boolean needsJobReschedule);

    boolean getNeedsJobReschedule();
}
