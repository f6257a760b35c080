package work.constraints

import androidx.work.Logger
import work.constraints.tracking.ConstraintsListener
import work.constraints.tracking.ConstraintsTrackerTags
import app.util.misc.WorkSpec
import tracking.AdSlot
import trackers.ConstraintsTracker
import trackers.TrackerLogTags

abstract class ConstraintController(
    val tracker: ConstraintsTracker
) {

    var constraintsCallback: AdSlot? = null
    var currentValue: Any? = null

    val matchingWorkSpecs = ArrayList<WorkSpec>()
    val matchingWorkSpecIds = ArrayList<String>()

    /**
     * Rebuilds both lists from scratch, so each call replaces the earlier set. An empty result
     * unregisters this controller from the tracker.
     */
    fun setWorkSpecs(workSpecs: Iterable<WorkSpec>) {
        matchingWorkSpecs.clear()
        matchingWorkSpecIds.clear()
        val b1 = matchingWorkSpecs

        for (o in workSpecs) {
            if (isWorkSpecConstrained(o as WorkSpec)) {
                b1.add(o)
            }
        }

        val b2 = matchingWorkSpecs
        val c = matchingWorkSpecIds

        for (o in b2) {
            c.add(o.id)
        }

        // With no matching specs the controller stops listening, and the notifications below have
        // no effect.
        if (matchingWorkSpecs.isEmpty()) {
            tracker.removeListener(this)
        } else {
            val a1 = tracker
            val a2 = a1.lock

            // Holding the tracker lock makes registering, reading the first state and starting
            // tracking one step, so only the first listener starts tracking.
            synchronized(a2) {
                // Only when add reports a new listener is the value refreshed and the callback
                // told.
                if (a1.listeners.add(this)) {
                    if (a1.listeners.size == 1) {
                        a1.currentState = a1.readState()
                        val t1 = Logger.get()
                        val tag = TrackerLogTags.tag
                        t1.a(tag, a1.javaClass.simpleName + ": initial state = " + a1.currentState)
                        a1.startTracking()
                    }

                    val o = a1.currentState
                    currentValue = o
                    notifyCallback(constraintsCallback, o)
                }
            }
        }

        // Runs even after the notification above, so a newly added listener notifies twice with
        // the same value.
        notifyCallback(constraintsCallback, currentValue)
    }

    fun notifyCallback(callback: AdSlot?, value: Any?) {
        if (matchingWorkSpecs.isNotEmpty() && callback != null) {
            // A null value, meaning no state has been read yet, counts as unmet.
            if (value == null || isUnmet(value)) {
                callback.notifyUnconstrained(matchingWorkSpecs)
            } else {
                val b1 = matchingWorkSpecs
                // The filtering and the listener call both run under the callback lock.
                synchronized(callback.lock) {
                    val b2 = ArrayList<WorkSpec>()
                    val d = b2
                    for (o1 in b1) {
                        // Only specs whose ids the callback reports as constrained reach the
                        // listener.
                        if (callback.isConstrained((o1 as WorkSpec).id)) {
                            d.add(o1)
                        }
                    }

                    val c = d
                    for (n in c) {
                        val t1 = Logger.get()
                        val tag = ConstraintsTrackerTags.TAG
                        t1.a(tag, "Constraints met for $n")
                    }

                    val listener = callback.listener as ConstraintsListener?
                    if (listener != null) {
                        listener.onConstraintMet(c)
                    }
                }
            }
        }
    }

    /**
     * Whether this controller applies to the given [WorkSpec]; only matching work specs are
     * tracked. For example, [NetworkMeteredController] only applies to work specs that
     * require a metered network.
     *
     * @param workSpec The `WorkSpec` to check.
     * @return Whether this controller applies to the work spec
     */
    abstract fun isWorkSpecConstrained(workSpec: WorkSpec): Boolean

    /**
     * Whether the given tracker `value` leaves the constraint unmet. The value is either a
     * `Boolean` or a `ConstraintsState`, depending on the tracked constraint.
     */
    abstract fun isUnmet(value: Any?): Boolean
}
