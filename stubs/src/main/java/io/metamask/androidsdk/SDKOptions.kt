// Stand-in for the MetaMask Android SDK, which no registry serves here: SDK options (Infura key).
package io.metamask.androidsdk

data class SDKOptions(
    val infuraAPIKey: String?,
)
