// Stand-in for the MetaMask Android SDK, which no registry serves here: connect and send requests
// answer Result.Error ("no wallet on this device"); nothing is signed, sent or paid.
package io.metamask.androidsdk

import android.util.Log

class EthereumFlow(ethereum: Ethereum) {
    private val noWallet = RequestError(4900, "no wallet on this device")

    suspend fun connect(): Result {
        Log.i(TAG, "connect: ${noWallet.message}")
        return Result.Error(noWallet)
    }

    /**
     * Does nothing here, unlike the SDK, which ends or clears the session.
     */
    fun disconnect(clearSession: Boolean = false) {
    }

    suspend fun sendRequest(request: EthereumRequest): Result {
        Log.i(TAG, "${request.method}: ${noWallet.message}")
        return Result.Error(noWallet)
    }

    private companion object {
        const val TAG = "EthereumFlow"
    }
}
