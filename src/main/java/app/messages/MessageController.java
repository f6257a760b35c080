/*
 * Contract for showing an in-app message, showing a preview by UUID, and dismissing the current
 * message.
 */
package app.messages;

import app.coroutines.Continuation;

import com.onesignal.inAppMessages.internal.InAppMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MessageController {
    /**
     * Display calls take a continuation that accepts a Boolean, and the Object they return may be
     * null.
     */
    @Nullable
    public abstract Object displayMessage(@NotNull InAppMessage message, @NotNull Continuation<? super Boolean> continuation);
    @Nullable
    public abstract Object displayPreviewMessage(@NotNull String previewUUID, @NotNull Continuation<? super Boolean> continuation);
    public abstract void dismissCurrentInAppMessage();
}
