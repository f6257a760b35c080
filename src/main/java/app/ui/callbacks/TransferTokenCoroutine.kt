/*
 * Builds the encoded call data for an ERC20 transfer of amount whole tokens to the view model's
 * PARENT_ADDRESS. It hands that data to the view model's sendGSTransaction and reports the outcome
 * through callback. The contract wrapper, transaction manager and gas provider are used only to
 * encode the call, not to send it.
 */
package app.ui.callbacks

import android.util.Log
import com.dorlania.ai.image.generator.art.generator.utils.ERC20
import io.metamask.androidsdk.Result
import java.math.BigInteger
import org.web3j.protocol.Web3j
import org.web3j.protocol.http.HttpService
import org.web3j.tx.gas.StaticGasProvider
import org.web3j.utils.Convert

suspend fun transferToken(
    fragment: BottomSheetFragment,
    amount: Int,
    callback: (Boolean) -> Unit
) {
    // If any step throws, the exception is swallowed and callback is never called.
    try {
        // connect to BSC
        val bscTestnetUrl = "https://bsc-dataseed1.binance.org/"
        val web3j = Web3j.build(HttpService(bscTestnetUrl))

        // Sets a 20 gwei gas price and a gas limit of 35,095, which go only into the contract
        // wrapper.
        val gasProvider = StaticGasProvider(Convert.toWei("20", Convert.Unit.GWEI)
            .toBigInteger(), BigInteger.valueOf(35_095))

        val manager =
            CheckedTransactionManager(
                web3j,
                "0x1111111111111111111111111111111111111111"
            )

        // The amount is scaled by 10^18; for example, 3 becomes 3,000,000,000,000,000,000 base
        // units.
        val function = ERC20.load(
            "0x1111111111111111111111111111111111111111",
            web3j,
            manager,
            gasProvider
        )
            .transfer(
                fragment.getEthereumFlowViewModel().PARENT_ADDRESS,
                BigInteger.valueOf(amount.toLong()).multiply(BigInteger.TEN.pow(18))
            )
            .encodeFunctionCall()


        val result = fragment.getEthereumFlowViewModel().sendGSTransaction(function)

        // Result.Error reports false, Result.Success.Item reports true, and any other result also
        // reports false without logging.
        if (result is Result.Error) {
            callback(false)
            Log.i(
                "callback_transaction",
                "Ethereum sign error: ${result.error.message}"
            )
        } else if (result is Result.Success.Item) {
            callback(true)
            Log.i(
                "callback_transaction",
                "Ethereum sign result: ${result.value}"
            )
        } else {
            callback(false)
        }
    } catch (_: Exception) {
    }
}
