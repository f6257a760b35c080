/*
 * Supplies the two factories that FlagReporter wraps in lazy: one builds Retrofit on
 * FlagReporter's shared client with Gson conversion, the other creates FlagApi from that lazily
 * built Retrofit.
 */
package app.flag

import com.dorlania.ai.image.generator.art.generator.BuildConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServiceProvider {

    private fun clientProvider(): Retrofit {
        val builder = Retrofit.Builder()
        // Retrofit requires a trailing slash; with flag/ appended, api/mobile/flag resolves under
        // <base>flag/.
        builder.baseUrl(baseUrl)
        builder.client(FlagReporter.client)
        builder.addConverterFactory(GsonConverterFactory.create())
        return builder.build()
    }

    private fun apiProvider(): FlagApi {
        return FlagReporter.retrofitLazy.value.create(FlagApi::class.java)
    }

    companion object {
        /** Read once, when FlagReporter first builds its Retrofit: the app's one API setting. */
        @JvmStatic
        var baseUrl = BuildConfig.API_BASE_URL + "flag/"
        val clientProvider: Function0<Retrofit> = ServiceProvider()::clientProvider
        val apiProvider: Function0<FlagApi> = ServiceProvider()::apiProvider
    }

}
