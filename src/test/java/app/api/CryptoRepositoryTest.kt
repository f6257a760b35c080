/*
 * Checks that the crypto repository returns a positive USD price for GS1 and the same price on a
 * repeated call. It also checks for null on a call whose first argument is empty.
 */
package app.api

import app.network.CryptoApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CryptoRepositoryTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theCoinPriceIsTheSameForTheSameCoin() {
        val repository = CryptoRepository(server.api("crypto", CryptoApi::class.java))
        val price = repository.getCrypto("key")!!.data.GS1.quote.USD.price
        assertTrue(price > 0)
        // A delta of 0.0 demands exactly the same double.
        assertEquals(price, repository.getCrypto("key")!!.data.GS1.quote.USD.price, 0.0)
        assertNull(repository.getCrypto("", "GS1"))
    }
}
