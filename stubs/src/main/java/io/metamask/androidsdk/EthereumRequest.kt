// Stand-in for the MetaMask Android SDK, which no registry serves here: a JSON-RPC request.
package io.metamask.androidsdk

data class EthereumRequest(
    val id: String = System.currentTimeMillis().toString(),
    val method: String,
    val params: Any? = null,
)
