// Stand-in for the MetaMask Android SDK, which no registry serves here: the provider never finds a
// wallet, so its state stays empty. Requests go through EthereumFlow, which reports an error.
package io.metamask.androidsdk

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Ignores all three arguments, which the SDK uses.
 */
class Ethereum(
    context: Context,
    dappMetadata: DappMetadata,
    sdkOptions: SDKOptions? = null,
) {
    val ethereumState: LiveData<EthereumState> = MutableLiveData(EthereumState("", "", ""))
}
