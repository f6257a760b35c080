/*
 * Contract for a suspending call, named for removing the oldest notifications above the allowed
 * number.
 */
package app.notification;

import kotlin.Unit;

import coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NotificationTrimmer {
    @Nullable
    Object clearOldestOverLimit(int allowedNumberOfNotifications,
                                @NotNull Continuation<? super Unit> continuation);
}
