// Stand-in for the MetaMask Android SDK, which no registry serves here: the dapp's name, site and icon.
package io.metamask.androidsdk

data class DappMetadata(
    val name: String,
    val url: String,
    val iconUrl: String? = null,
)
