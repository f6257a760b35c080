/*
 * Posts the daily reward notification when the receiver fires. It builds an intent that opens
 * MainActivity in a fresh task and wraps it in an immutable pending intent. On Android 8.0 and
 * later it registers the daily channel before posting. The notification closes when tapped.
 */
package com.obbetor.aigenerator.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dorlania.ai.image.generator.art.generator.R
import com.obbetor.aigenerator.presentation.activities.MainActivity
import channels.NotificationChannels

class NotificationBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context means the receiver does nothing.
        context?.let {
            // Create an explicit intent for MainActivity
            val mainActivityIntent = Intent(context, MainActivity::class.java)
            // A receiver has no activity task of its own, so NEW_TASK is needed; CLEAR_TASK also
            // drops any existing task stack.
            mainActivityIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

            // Create a PendingIntent from the explicit intent
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                mainActivityIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            // Build and show the notification
            val builder = NotificationCompat.Builder(context, "Daily_channel")
                .setContentTitle("Ready to collect Today's Reward?")
                .setContentText("Today's reward is ready. Open to claim it!")
                .setSmallIcon(R.drawable.cognise_notification_ic)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Check if the device is running on Oreo (API level 26) or higher
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the notification channel if it doesn't exist
                NotificationChannels.prepare()
                // Creating a channel that already exists only updates its name and description, so
                // calling this on every broadcast is harmless.
                notificationManager.createNotificationChannel(NotificationChannels.dailyChannel())
            }
            // The fixed id 1 makes each daily notification replace the previous one instead of
            // stacking.
            notificationManager.notify(1, builder.build())




        }
    }
}
