/*
 * Decides whether work requiring a metered network has its constraint met, reading connection
 * state from the shared tracker through the base controller.
 */
package work.constraints

import android.os.Build
import androidx.work.Logger
import androidx.work.NetworkType
import work.constraints.tracking.ConstraintsState
import app.util.misc.WorkSpec
import trackers.ConstraintsTracker

/**
 * A controller for [Constraints] on [WorkSpec.constraints] that specify
 * the network type to be metered ([NetworkType.METERED]).
 */
class NetworkMeteredController(tracker: ConstraintsTracker) :
    ConstraintController(tracker) {

    override fun isWorkSpecConstrained(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED
    }

    override fun isUnmet(value: Any?): Boolean {
        // The tracker value must be a ConstraintsState; the base class filters out null before
        // calling here.
        val state = value as ConstraintsState
        // Below API 26, being connected is enough, so a connected unmetered network counts as met.
        if (Build.VERSION.SDK_INT < 26) {
            val t1 = Logger.get()
            val tag = TAG
            t1.a(tag, "Metered network constraint is not supported before API 26, only checking for connected state.")
            return !state.isConnected
        }
        return !state.isConnected || !state.isMetered
    }

    companion object {
        val TAG: String = Logger.tagWithPrefix("NetworkMeteredCtrlr")
    }
}
