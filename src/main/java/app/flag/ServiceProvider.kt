package app.flag

import app.util.misc.g_2
import xf.N_2
import yf.a_2

class ServiceProvider {

    private fun clientProvider(): N_2 {
        // The base URL ends in a slash so that the relative path of the endpoint resolves under
        // it.
        val builder = g_2(18)
        builder.j("https://api.example/")
        builder.n(FlagReporter.client)
        builder.g(a_2.c())
        return builder.l()
    }

    private fun apiProvider(): FlagApi {
        // The first call builds the shared retrofitLazy instance, and later calls reuse it.
        return FlagReporter.retrofitLazy.value.b(FlagApi::class.java)
    }

    companion object {
        val clientProvider: Function0<N_2> = ServiceProvider()::clientProvider
        val apiProvider: Function0<FlagApi> = ServiceProvider()::apiProvider
    }

}
