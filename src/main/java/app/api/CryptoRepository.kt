package app.api

import app.network.CryptoApi
import com.dorlania.ai.image.generator.art.generator.retrofit.crypto_appi.domian.model.CryptoPrices

class CryptoRepository(
    val api: CryptoApi
){
    /** Blocks until the quote comes; a failed answer gives null. */
    fun getCrypto(apiKey: String, symbol: String = "GS1"): CryptoPrices? =
        api.getQuotes(apiKey, symbol).execute().body()
}
