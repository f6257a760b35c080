/*
 * Lets another class ask a screen to reload its data through a single callback.
 */
package listeners

/** A screen that can run its data refresh on request (the swap selection screen's upload). */
interface DataRefreshListener {
    fun refreshData()
}
