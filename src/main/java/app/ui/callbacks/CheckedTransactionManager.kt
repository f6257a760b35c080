/*
 * Implements web3j's TransactionManager by sending every request through the Web3j client passed
 * in. getCode and sendCall do read-only lookups, while both the legacy and the EIP-1559 send build
 * an unsigned Transaction from the inherited fromAddress and submit it with eth_sendTransaction,
 * which asks the connected node to sign it. Each method blocks on send() until the node answers.
 */
package app.ui.callbacks

import java.io.IOException
import java.math.BigInteger
import org.web3j.protocol.Web3j
import org.web3j.protocol.core.DefaultBlockParameter
import org.web3j.protocol.core.methods.request.Transaction
import org.web3j.protocol.core.methods.response.EthGetCode
import org.web3j.protocol.core.methods.response.EthSendTransaction
import org.web3j.tx.TransactionManager

// used to encode token transfers on bsc
class CheckedTransactionManager : TransactionManager {

    /**
     * Holds the same client that is given to the superclass, so the overrides can issue JSON-RPC
     * calls directly.
     */
    private val web3j: Web3j

    /**
     * The constructor passes web3j and fromAddress to TransactionManager and keeps web3j for
     * read-only calls.
     */
    constructor(web3j: Web3j, fromAddress: String) :super( web3j, fromAddress) {
        this.web3j = web3j
    }

    override fun getCode(contractAddress: String?, defaultBlockParameter: DefaultBlockParameter?): EthGetCode {
        return web3j.ethGetCode(contractAddress, defaultBlockParameter).send()
    }

    /**
     * Returns only the raw hex result string of eth_call, with the inherited fromAddress set as
     * the call's sender.
     */
    override fun sendCall(to: String?, data: String?, defaultBlockParameter: DefaultBlockParameter?): String {
        return web3j.ethCall(
            Transaction.createEthCallTransaction(fromAddress, to, data), defaultBlockParameter
        ).send().value
    }

    @Throws(IOException::class)
    override fun sendTransaction(
        gasPrice: BigInteger?, gasLimit: BigInteger?,
        to: String?, data: String?, value: BigInteger?, constructor: Boolean
    ): EthSendTransaction {
        // The constructor flag is dropped. Both send methods send through web3j, as the read-only
        // calls do.
        return web3j.ethSendTransaction(Transaction(fromAddress, null, gasPrice, gasLimit, to, value, data)).send()
    }

    @Throws(IOException::class)
    override fun sendTransactionEIP1559(
        maxPriorityFeePerGas: BigInteger?, maxFeePerGas: BigInteger?,
        gasLimit: BigInteger?, to: String?, data: String?, value: BigInteger?, constructor: Boolean
    ): EthSendTransaction {
        // Gas price is null here because the fee comes from the maxPriorityFeePerGas and
        // maxFeePerGas pair; the nonce is null, as in the legacy send.
        return web3j.ethSendTransaction(
            Transaction(fromAddress, null, null, gasLimit, to, value, data, maxPriorityFeePerGas, maxFeePerGas)
        ).send()
    }
}
