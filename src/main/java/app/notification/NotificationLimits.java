/*
 * One shared instance exposes a fixed cap of 49 notifications through getMaxNumberOfNotifications;
 * the private constructor keeps INSTANCE the only object.
 */
package app.notification;

import org.jetbrains.annotations.NotNull;

/**
 * Limits for notifications.
 */
public final class NotificationLimits {
    private static final int maxNumberOfNotifications = 49;
    
    @NotNull
    public static final NotificationLimits INSTANCE = new NotificationLimits();
    
    private NotificationLimits() {
    }
    
    public final int getMaxNumberOfNotifications() {
        return maxNumberOfNotifications;
    }
}
