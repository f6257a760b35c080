/*
 * Forwards each EthereumState the client emits into a MediatorLiveData that screens observe.
 */
package com.dorlania.ai.image.generator.art.generator.vm

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import io.metamask.androidsdk.Ethereum
import io.metamask.androidsdk.EthereumState

/** Mirrors the wallet's connection state from MetaMask's Ethereum client. */
class EthereumViewModel(ethereum: Ethereum) : ViewModel() {
    /**
     * Holds no value until the client's first state arrives, and it follows that source only while
     * it has an active observer.
     */
    val ethereumState = MediatorLiveData<EthereumState>()

    init {
        // Registers the client's state as the mediator's source; the mediator takes each value as
        // it comes.
        ethereumState.addSource(ethereum.ethereumState) { ethereumState.value = it }
    }
}
