/*
 * isLoading has no default, so every instance must state it, while prices defaults to null and
 * error to an empty string.
 */
package response

import com.dorlania.ai.image.generator.art.generator.retrofit.crypto_appi.domian.model.CryptoPrices

/**
 * The coin-price state: the quote once loaded (prices, also read as data), whether a request is
 * running, and the error of the last one.
 */
data class CryptoResponse(
    val prices: CryptoPrices? = null,
    val isLoading: Boolean,
    val error: String = ""
) {
    val data: CryptoPrices? get() = prices
}
