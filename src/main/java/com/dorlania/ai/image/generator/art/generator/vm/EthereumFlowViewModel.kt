/*
 * Wraps MetaMask's EthereumFlow in suspend calls for the wallet screen and mirrors results into
 * LiveData. connect and disconnect keep the connected flag current, connectionState answers
 * through a callback without touching that flag, and the two contract calls build requests
 * addressed to contractAddress. Values are posted, so these functions may run on any thread.
 */
package com.dorlania.ai.image.generator.art.generator.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.metamask.androidsdk.EthereumFlow
import io.metamask.androidsdk.EthereumRequest
import io.metamask.androidsdk.Result

/**
 * The wallet screen's state over MetaMask's EthereumFlow: connection, the last error and whether
 * the item was minted, plus the token transfer that the premium screen sends.
 */
class EthereumFlowViewModel(val repository: EthereumFlow) : ViewModel() {
    /**
     * Every request built below is addressed to this contract, and PARENT_ADDRESS holds the same
     * value.
     */
    val contractAddress = "0x55fBA74abfDd438aBf548dfef7e7575aCe0D8E5b"
    /** The address that receives the token transfer. */
    val PARENT_ADDRESS = contractAddress
    // Begins as an empty string rather than null.
    var inputText = ""
    // Starts as FALSE rather than empty, so observers get a definite value before any work begins.
    val loading = MutableLiveData(false)

    private val connected = MutableLiveData(false)
    private val exception = MutableLiveData<Exception?>(null)
    /**
     * Null means no answer yet, distinct from a definite false.
     */
    private val minted = MutableLiveData<Boolean?>(null)

    fun isEthereumConnected(): MutableLiveData<Boolean> = connected
    fun provideException(): MutableLiveData<Exception?> = exception
    fun isItemMinted(): MutableLiveData<Boolean?> = minted

    /** Connects the wallet; an error answer leaves the connection flag false. */
    suspend fun connect(context: Context): Result {
        val result = repository.connect()
        // Any result that is not Result.Error, whatever kind of success, sets the flag true.
        connected.postValue(result !is Result.Error)
        return result
    }

    fun disconnect(clearSession: Boolean) {
        repository.disconnect(clearSession)
        // The flag is set false right after asking the client to disconnect, without waiting for
        // any answer.
        connected.postValue(false)
    }

    /** Sends the encoded call to the token contract. */
    suspend fun sendGSTransaction(data: String): Result =
        repository.sendRequest(
            EthereumRequest(method = "eth_sendTransaction", params = listOf(mapOf("to" to contractAddress, "data" to data)))
        )

    /** Asks the wallet for its connection and reports it, with the error when it failed. */
    suspend fun connectionState(onState: (Boolean, Exception?) -> Unit) {
        // This calls connect again instead of reading the connected flag, and it leaves that flag
        // and the exception holder unchanged.
        val result = repository.connect()
        if (result is Result.Error) {
            onState(false, Exception(result.error.message))
        } else {
            onState(true, null)
        }
    }

    /**
     * Asks the token contract whether the connected account holds the item; reports null when the
     * wallet gives no answer. counter is the item's index in the contract.
     */
    suspend fun checkPurchaseStatus(counter: Int, onResult: (Boolean?) -> Unit) {
        // The call data is only the counter in hexadecimal, with no prefix or padding: a counter
        // of 26 sends "1a".
        val result = repository.sendRequest(
            EthereumRequest(method = "eth_call", params = listOf(mapOf("to" to contractAddress, "data" to counter.toString(16))))
        )
        // trimStart drops every leading '0' or 'x': "0x0000" becomes empty and gives false, while
        // "0x01" leaves "1" and gives true; an error or any other success kind gives null.
        onResult(if (result is Result.Success.Item) result.value.trimStart('0', 'x').isNotEmpty() else null)
    }
}
