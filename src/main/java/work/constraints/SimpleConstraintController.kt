/*
 * Implements five simple work constraints in one controller, chosen by kind: whether a WorkSpec
 * needs the constraint, and whether a tracker value leaves it unmet. Battery and storage kinds
 * read a Boolean from the tracker, while network kinds read a ConstraintsState.
 */
package work.constraints

import android.os.Build
import androidx.work.NetworkType
import work.constraints.tracking.ConstraintsState
import app.util.misc.WorkSpec
import trackers.ConstraintsTracker

// Checks one of several simple constraints, selected by kind (see the constants below).
class SimpleConstraintController(
    tracker: ConstraintsTracker,
    private val kind: Int
) : ConstraintController(tracker) {

    override fun isWorkSpecConstrained(workSpec: WorkSpec): Boolean {
        return when (kind) {
            BATTERY_CHARGING -> workSpec.constraints.requiresCharging()
            BATTERY_NOT_LOW -> workSpec.constraints.requiresBatteryNotLow()
            NETWORK_CONNECTED -> workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED
            NETWORK_UNMETERED -> {
                val requiredNetworkType = workSpec.constraints.requiredNetworkType
                // TEMPORARILY_UNMETERED counts as requiring an unmetered network only on API 30
                // and later; on older devices such work is not matched here.
                requiredNetworkType == NetworkType.UNMETERED ||
                        (Build.VERSION.SDK_INT >= 30 && requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED)
            }

            else -> workSpec.constraints.requiresStorageNotLow()
        }
    }

    override fun isUnmet(value: Any?): Boolean {
        when (kind) {
            // A true value means the condition holds, so false reports the constraint as unmet.
            BATTERY_CHARGING, BATTERY_NOT_LOW, STORAGE_NOT_LOW -> return !(value as Boolean)
            NETWORK_CONNECTED -> {
                val state = value as ConstraintsState
                // From API 26 the network must also be validated, so a connected but unvalidated
                // network is unmet.
                if (Build.VERSION.SDK_INT >= 26) {
                    return !state.isConnected || !state.isValidated
                }
                return !state.isConnected
            }

            NETWORK_UNMETERED -> {
                val state = value as ConstraintsState
                return !state.isConnected || state.isMetered
            }

            else -> return !(value as Boolean)
        }
    }

    /**
     * Any kind outside 0 to 4 behaves as STORAGE_NOT_LOW in both methods.
     */
    companion object {

        const val BATTERY_CHARGING = 0
        const val BATTERY_NOT_LOW = 1
        const val NETWORK_CONNECTED = 2
        const val NETWORK_UNMETERED = 3
        const val STORAGE_NOT_LOW = 4
    }
}
