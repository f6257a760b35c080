/*
 * Restarts the fragment's Ethereum connection by disconnecting before connecting, and quietly
 * stops if the fragment has no context or any step throws.
 */
package app.ui.callbacks

import android.util.Log

suspend fun connectEthereum(fragment: BottomSheetFragment) {
    try {

        fragment.getEthereumFlowViewModel().disconnect(true)
        val context=   fragment.context?:return
        fragment.getEthereumFlowViewModel().connect(
            context
        )
        Log.i("get_ethrem_prices", "Connection started")
    } catch (ex: Exception) {

    }
}
