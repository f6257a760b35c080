package app.ui.callbacks

import java.io.IOException
import java.math.BigInteger
import org.web3j.protocol.Web3j
import org.web3j.protocol.core.DefaultBlockParameter
import org.web3j.protocol.core.methods.response.EthGetCode
import org.web3j.protocol.core.methods.response.EthSendTransaction
import org.web3j.tx.TransactionManager

// used to encode token transfers on bsc
class CheckedTransactionManager : TransactionManager {

    /**
     * The constructor only passes web3j and fromAddress to TransactionManager. No extra state is
     * held.
     */
    constructor(web3j: Web3j, fromAddress: String) :super( web3j, fromAddress)

    override fun getCode(contractAddress: String?, defaultBlockParameter: DefaultBlockParameter?): EthGetCode {
        return getCode(contractAddress, defaultBlockParameter)
    }

    override fun sendCall(to: String?, data: String?, defaultBlockParameter: DefaultBlockParameter?): String {
        return sendCall(to, data, defaultBlockParameter)
    }

    @Throws(IOException::class)
    override fun sendTransaction(
        gasPrice: BigInteger?, gasLimit: BigInteger?,
        to: String?, data: String?, value: BigInteger?, constructor: Boolean
    ): EthSendTransaction {
        // The constructor flag is dropped. Both send methods delegate to the superclass overloads
        // that take no such flag.
        return super.sendTransaction(gasPrice, gasLimit, to, data, value)
    }

    @Throws(IOException::class)
    override fun sendTransactionEIP1559(
        maxPriorityFeePerGas: BigInteger?, maxFeePerGas: BigInteger?,
        gasLimit: BigInteger?, to: String?, data: String?, value: BigInteger?, constructor: Boolean
    ): EthSendTransaction {
        return super.sendTransactionEIP1559(
            maxPriorityFeePerGas, maxFeePerGas, gasLimit,
            to, data, value
        )
    }
}
