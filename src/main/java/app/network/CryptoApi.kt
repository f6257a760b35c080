/*
 * A Retrofit endpoint for a latest-quote lookup: the key travels in a request header and the
 * symbol in the query string. The returned Call does nothing until it is executed or enqueued.
 */
package app.network

import com.dorlania.ai.image.generator.art.generator.retrofit.crypto_appi.domian.model.CryptoPrices
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface CryptoApi {

    /** The latest quote of the coin named by symbol, in US dollars. */
    @GET("v1/cryptocurrency/quotes/latest")
    fun getQuotes(
        @Header("X-CMC_PRO_API_KEY") apiKey: String,
        @Query("symbol") symbol: String
    ): Call<CryptoPrices>
}
