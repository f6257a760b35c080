// Stand-in for the MetaMask Android SDK, which no registry serves here: the wallet connection
// state; with no wallet it stays empty (no chain, no account, no session).
package io.metamask.androidsdk

data class EthereumState(
    val chainId: String,
    val selectedAddress: String,
    val sessionId: String,
)
