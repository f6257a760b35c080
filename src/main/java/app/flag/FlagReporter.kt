/*
 * Sends one flag report and reports each outcome through a callback: sendFlag wraps three strings
 * as text/plain parts, posts them through FlagApi, and calls onSuccess or onErrorMessage,
 * rethrowing nothing it catches. The client, Retrofit and FlagApi form a lazy chain with
 * ServiceProvider, so the first read of flagApi builds Retrofit on the shared client and fixes its
 * base URL.
 */
package app.flag

import android.util.Log
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

object FlagReporter {

    /**
     * Connect, read and write timeouts are each set to 100 seconds.
     */
    val client: OkHttpClient = OkHttpClient.Builder().apply {
            connectTimeout(100L, TimeUnit.SECONDS)
            readTimeout(100L, TimeUnit.SECONDS)
            writeTimeout(100L, TimeUnit.SECONDS)
        }.build()

    /**
     * Kotlin's lazy runs the provider only on the first .value and is synchronized by default, so
     * concurrent first calls still build a single Retrofit.
     */
    val retrofitLazy = lazy(ServiceProvider.clientProvider)
    val flagApiLazy = lazy(ServiceProvider.apiProvider)

    val flagApi: FlagApi
        get() = flagApiLazy.value

    suspend fun sendFlag(
        flag: String,
        apiResponse: String,
        packageName: String,
        onSuccess: (Any) -> Unit,
        onErrorMessage: (String) -> Unit
    ) {
        try {
            // Create request bodies for the multipart data
            val flagRequestBody: RequestBody = flag.toRequestBody("text/plain".toMediaTypeOrNull())
            val apiResponseRequestBody: RequestBody =
                apiResponse.toRequestBody("text/plain".toMediaTypeOrNull())
            val packageNameRequestBody: RequestBody =
                packageName.toRequestBody("text/plain".toMediaTypeOrNull())

            // Make the API call
            val response: Response<Any> = flagApi.submitFlag(
                flagRequestBody,
                apiResponseRequestBody,
                packageNameRequestBody
            )

            // Check if the response is successful
            if (response.isSuccessful) {
                // Handle successful response
                response.body()?.let {
                    onSuccess(it)
                } ?: run {
                    // Handle null response body
                    Log.i("MyNewTag", "flagContent: response body is null")
                    // A 2xx reply without a body, such as 204 No Content, is reported as a
                    // failure.
                    onErrorMessage("Response body is null")
                }
            } else {
                // Handle API error response
                Log.i("MyNewTag", "flagContent: API call failed with code ${response.code()}")
                // Non-2xx codes never reach onSuccess; a 404, for example, yields "API call failed
                // with code 404".
                onErrorMessage("API call failed with code ${response.code()}")
            }
        } catch (e: SocketTimeoutException) {
            // SocketTimeoutException is not a SocketException subclass, so it needs its own
            // clause; this is where the 100-second limits end up.
            Log.i("MyNewTag", "flagContent: Host Not Found", e)
            // Handle host not found error
            onErrorMessage("Host Not Found. Please Try Again.")
        } catch (e: SocketException) {
            Log.i("MyNewTag", "flagContent: SocketException", e)
            // Handle other socket errors
            onErrorMessage("Some Error Occurred.")
        } catch (e: Exception) {
            // Any other exception from building the bodies or awaiting the call gets the same
            // generic message, so callers cannot tell these cases apart.
            Log.i("MyNewTag", "flagContent: Exception", e)
            // Handle other exceptions
            onErrorMessage("Some Error Occurred.")
        }
    }
}
