/*
 * Contract for background scheduling: a nullable value for when to schedule the next run, and a
 * suspending run that completes with Unit.
 */
package app.background;

import kotlin.Unit;

import coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BackgroundRunScheduler {
    @Nullable
    Long getScheduleBackgroundRunIn();

    @Nullable
    Object backgroundRun(@NotNull Continuation<? super Unit> continuation);
}
