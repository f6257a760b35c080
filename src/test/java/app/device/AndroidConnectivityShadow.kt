/*
 * Shadows ConnectivityManager in Robolectric so that a network callback is first recorded as the
 * stock shadow does, then told through onAvailable at once if the active network is connected and
 * has one of the request's transport types.
 */
package app.device

import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Handler
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowConnectivityManager

/**
 * Host stand-in: Robolectric's connectivity manager only records network callbacks; Android also
 * tells a new callback at once of the connected network that meets its request (onAvailable).
 * Registered for every test in robolectric.properties.
 */
@Implements(ConnectivityManager::class)
class AndroidConnectivityShadow : ShadowConnectivityManager() {
    @Implementation
    override fun registerNetworkCallback(request: NetworkRequest, callback: ConnectivityManager.NetworkCallback, handler: Handler?) {
        super.registerNetworkCallback(request, callback, handler)
        // With no active network or no capabilities, the callback stays recorded but hears
        // nothing; a request with no transport types never matches, because any() on an empty list
        // is false.
        val network = activeNetwork ?: return
        val capabilities = getNetworkCapabilities(network) ?: return
        if (activeNetworkInfo?.isConnected == true && request.transportTypes.any(capabilities::hasTransport)) {
            callback.onAvailable(network)
        }
    }
}
