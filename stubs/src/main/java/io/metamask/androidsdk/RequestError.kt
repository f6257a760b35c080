// Stand-in for the MetaMask Android SDK, which no registry serves here: the error of a request.
package io.metamask.androidsdk

data class RequestError(
    val code: Int,
    val message: String,
)
