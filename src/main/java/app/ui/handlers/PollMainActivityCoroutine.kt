package app.ui.handlers

import androidx.fragment.app.FragmentActivity
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import kotlinx.coroutines.delay

/**
 * Waits one second for each entry of [items] while the activity's flag is not true.
 */
suspend fun pollPremiumStatus(items: List<String>, activity: FragmentActivity?) {
        // The wait is bounded by the list size: at most one second per item, but the flag is
        // rechecked before every wait.
        for (item in items) {
            // The cast throws if activity is null or not a MainActivity.
            if ((activity as MainActivity).isPremium.value != true) {
                delay(1000L)
            }
        }
    }
