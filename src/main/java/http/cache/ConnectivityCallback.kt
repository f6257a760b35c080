/*
 * Adapts Android network callbacks to one of several owners, chosen by kind. Kind 0 forwards
 * availability changes to ConnectivityObserver. Kind 1 posts a DelayedAction carrying the new
 * connected flag. Other kinds cast the owner to NativeAdConfig and store state re-read from its
 * ConnectivityManager. Because the owner is cast on every event, an owner of the wrong type fails
 * with ClassCastException only when that event arrives.
 */
package http.cache

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.work.Logger
import connectivity.ConnectivityObserver
import handlers.MainHandler
import app.task.DelayedAction
import trackers.NativeAdConfig
import trackers.NoOpCallbacks

// kind selects which owner type receives the network events
class ConnectivityCallback(val owner: Any, val kind: Int) : ConnectivityManager.NetworkCallback() {
    /**
     * Kinds other than 0 and 1 ignore availability and react only to loss or capability changes.
     */
    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> ConnectivityObserver.onConnectivityChange(owner as ConnectivityObserver, network, true)
            // The work is handed to MainHandler's handler instead of running on the callback's
            // thread.
            1 -> MainHandler.get().post(DelayedAction(1, this, true))
            else -> super.onAvailable(network)
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            0 -> ConnectivityObserver.onConnectivityChange(owner as ConnectivityObserver, network, false)
            1 -> MainHandler.get().post(DelayedAction(1, this, false))
            else -> {
                Logger.get().debug(NoOpCallbacks.TAG, "Network connection lost")
                val tracker = owner as NativeAdConfig
                tracker.setState(NoOpCallbacks.readState(tracker.connectivityManager))
            }
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        when (kind) {
            // Only kind 2 reacts to capability changes.
            2 -> {
                Logger.get().debug(NoOpCallbacks.TAG, "Network capabilities changed: $networkCapabilities")
                val tracker = owner as NativeAdConfig
                tracker.setState(NoOpCallbacks.readState(tracker.connectivityManager))
            }
            else -> super.onCapabilitiesChanged(network, networkCapabilities)
        }
    }
}
