package app.flag

import Ad.c_2
import Ad.i_2
import app.ui.handlers.LoadHistoryCoroutine
import android.util.Log
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import xf.L_2
import zd.A_2
import zd.B_2
import zd.H_2
import zd.I_2

object FlagReporter {

    /**
     * Connect, read and the remaining timeout are each set to 100 seconds.
     */
    val client: B_2 = B_2(
        A_2().apply {
            a(100L, TimeUnit.SECONDS)
            b(100L, TimeUnit.SECONDS)
            z = i_2.b(100L, TimeUnit.SECONDS)
        }
    )

    /**
     * These lazies read client when first used, so client must be initialised before them.
     */
    val retrofitLazy = lazy(ServiceProvider.clientProvider)
    val flagApiLazy = lazy(ServiceProvider.apiProvider)

    val flagApi: FlagApi
        get() = flagApiLazy.value

    suspend fun sendFlag(
        flag: String,
        apiResponse: String,
        packageName: String,
        onSuccess: LoadHistoryCoroutine,
        onErrorMessage: LoadHistoryCoroutine
    ) {
        // Every outcome is reported through onErrorMessage, including a successful call.
        try {
            // Create request bodies for the multipart data
            val flagRequestBody: I_2 = H_2.a(flag, c_2.a("text/plain"))
            val apiResponseRequestBody: I_2 =
                H_2.a(apiResponse, c_2.a("text/plain"))
            val packageNameRequestBody: I_2 =
                H_2.a(packageName, c_2.a("text/plain"))

            // Make the API call
            val response: L_2<Any> = flagApi.submitFlag(
                flagRequestBody,
                apiResponseRequestBody,
                packageNameRequestBody
            )

            // Check if the response is successful
            if (response.a.r) {
                // Handle successful response
                response.b?.let {
                    // A non-null body is rejected and reported by the generic exception handler
                    throw ClassCastException()
                } ?: run {
                    // Handle null response body
                    Log.i("MyNewTag", "flagContent: response body is null")
                    // A success status with no body still counts as an error for the caller.
                    onErrorMessage("Response body is null")
                }
            } else {
                // Handle API error response
                Log.i("MyNewTag", "flagContent: API call failed with code ${response.a.f}")
                // The HTTP status code is passed to the caller so it can be shown in the message.
                onErrorMessage("API call failed with code ${response.a.f}")
            }
        } catch (e: SocketTimeoutException) {
            // SocketTimeoutException is not a subclass of SocketException, so it needs its own
            // handler.
            Log.i("MyNewTag", "flagContent: Host Not Found", e)
            // Handle host not found error
            onErrorMessage("Host Not Found. Please Try Again.")
        } catch (e: SocketException) {
            Log.i("MyNewTag", "flagContent: SocketException", e)
            // Handle other socket errors
            onErrorMessage("Some Error Occurred.")
        } catch (e: Exception) {
            // This last handler also catches the ClassCastException thrown for a non-null body.
            Log.i("MyNewTag", "flagContent: Exception", e)
            // Handle other exceptions
            onErrorMessage("Some Error Occurred.")
        }
    }
}
