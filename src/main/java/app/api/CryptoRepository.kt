package app.api

import app.network.CryptoApi

/**
 * Only holds the given CryptoApi; it adds no behaviour of its own.
 */
class CryptoRepository(
    val api: CryptoApi
){

}
