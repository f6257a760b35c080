// Stand-in for the MetaMask Android SDK, which no registry serves here: the answer to a request.
// The stand-in only ever answers Error.
package io.metamask.androidsdk

sealed class Result {
    sealed class Success : Result() {
        data class Item(val value: String) : Success()
    }

    data class Error(val error: RequestError) : Result()
}
