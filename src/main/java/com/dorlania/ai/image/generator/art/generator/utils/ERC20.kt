/*
 * Wraps a deployed token contract with web3j so the app can build a transfer call, which is sent
 * through the given transaction manager and priced by the gas provider.
 */
package com.dorlania.ai.image.generator.art.generator.utils

import java.math.BigInteger
import org.web3j.abi.datatypes.Address
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.generated.Uint256
import org.web3j.protocol.Web3j
import org.web3j.protocol.core.RemoteFunctionCall
import org.web3j.protocol.core.methods.response.TransactionReceipt
import org.web3j.tx.Contract
import org.web3j.tx.TransactionManager
import org.web3j.tx.gas.ContractGasProvider

/** The GSI token's contract wrapper (web3j): only the ERC-20 transfer call that the wallet path encodes. */
class ERC20(address: String, web3j: Web3j, manager: TransactionManager, gasProvider: ContractGasProvider) :
    Contract("", address, web3j, manager, gasProvider) {

    /**
     * Encodes transfer(address, uint256) with no declared outputs and returns the call unsent;
     * nothing goes out until the caller invokes send on it.
     */
    fun transfer(to: String, value: BigInteger): RemoteFunctionCall<TransactionReceipt> =
        executeRemoteCallTransaction(Function("transfer", listOf(Address(to), Uint256(value)), emptyList()))

    companion object {
        @JvmStatic
        fun load(address: String, web3j: Web3j, manager: TransactionManager, gasProvider: ContractGasProvider) =
            ERC20(address, web3j, manager, gasProvider)
    }
}
