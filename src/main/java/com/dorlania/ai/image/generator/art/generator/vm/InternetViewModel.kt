/*
 * Tracks whether the device has a network, and which kind, as an integer in a LiveData.
 * Construction launches a coroutine that registers one network callback. The callback's available
 * and capability-change events classify the currently active network, and its loss event resets
 * the value to 0. Values are posted, so observers receive them on the main thread.
 */
package com.dorlania.ai.image.generator.art.generator.vm

import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InternetViewModel @Inject constructor(
    val mWifiManager: WifiManager,
    val mConnectivityManager: ConnectivityManager,
) : ViewModel() {
    /**
     * Assigned inside the launched coroutine just before registration, so it is null until that
     * coroutine runs.
     */
    private var mWifiCallBacks: NetworkCallback? = null

    // 0 = not connected, 1 = connected over Wi-Fi, 2 = connected over another network
    val isConnectedToInternet: MutableLiveData<Int> by lazy { MutableLiveData(0) }

    init {
        // The value stays at its initial 0 until the first callback fires.
        wifiConnectionListener()
    }

    private fun wifiConnectionListener() = viewModelScope.launch(Dispatchers.Default) {
        val mWifiRequest = NetworkRequest.Builder().apply {
            // A network with either transport matches, so cellular-only connectivity is reported
            // too.
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        }.build()

        mWifiCallBacks = object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Uses the system's active network, not the `network` argument, so the result
                // reflects the current default network.
                val activeNetwork = mConnectivityManager.activeNetworkInfo
                val activeWifi = mWifiManager.connectionInfo
                // With no active network info, nothing is posted and the previous value stays.
                activeNetwork?.let { nInfo ->
                    if (nInfo.type == ConnectivityManager.TYPE_WIFI) {
                        activeWifi?.let {
                            // For example, active Wi-Fi with non-null connection info posts 1, and
                            // active cellular posts 2.
                            isConnectedToInternet.postValue(1)
                        } ?: run {
                            isConnectedToInternet.postValue(0)
                        }
                    } else {
                        isConnectedToInternet.postValue(2)
                    }
                }
            }

            // Same classification as onAvailable, so capability changes refresh the value.
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities,
            ) {
                val activeNetwork = mConnectivityManager.activeNetworkInfo
                val activeWifi = mWifiManager.connectionInfo
                activeNetwork?.let { nInfo ->
                    if (nInfo.type == ConnectivityManager.TYPE_WIFI) {
                        activeWifi?.let {
                            isConnectedToInternet.postValue(1)
                        } ?: run {
                            isConnectedToInternet.postValue(0)
                        }
                    } else {
                        isConnectedToInternet.postValue(2)
                    }
                }
            }

            override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                Log.i("tv_required_wifi", "onLinkPropertiesChanged:")
            }


            override fun onLost(network: Network) {
                // The value changes again only on a later available or capability event.
                isConnectedToInternet.postValue(0)
            }
        }

        mWifiCallBacks?.let {
            mConnectivityManager.registerNetworkCallback(mWifiRequest, it)
        }
    }


}
