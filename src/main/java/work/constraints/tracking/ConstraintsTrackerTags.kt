/*
 * Exposes one shared log tag, built once with WorkManager's Logger prefix.
 */
package work.constraints.tracking

import androidx.work.Logger

abstract class ConstraintsTrackerTags  {

    companion object {
        val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")
    }

}
