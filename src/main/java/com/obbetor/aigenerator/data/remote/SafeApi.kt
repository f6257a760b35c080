/*
 * Turns a suspending Retrofit call into a NetworkResult on the IO dispatcher: a 200 with a body
 * becomes Success, and other outcomes become Error or NetWorkFailure. cancel() sets a flag shared
 * by all calls, and apiCall clears it on entry, so it only affects a call already running.
 */
package com.obbetor.aigenerator.data.remote

import androidx.annotation.Keep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException
import kotlin.io.readText

@Keep
object SafeApi {

    /**
     * One flag for the whole object, so if it is set between entry and the body check, that 200
     * response is reported as an Error.
     */
    internal var isCanceled: Boolean = false

    suspend fun <T> apiCall(call: suspend () -> Response<T>): NetworkResult<T> {
        isCanceled = false
        return withContext(Dispatchers.IO) {
            try {
                val response = call.invoke()
                val rawResponse = response.raw()
                if (response.isSuccessful && rawResponse.code == 200) {
                    val body = response.body()
                    // The code is 200 here, so a null body or a cancel() reaches the final else
                    // and yields "Something Went Wrong".
                    if (body != null && !isCanceled) {
                        NetworkResult.Success(body)
                    } else {
                        return@withContext if (rawResponse.code == 400) {
                            val json =
                                response.errorBody()?.charStream()
                                    ?.readText()?.let { JSONObject(it) }

                            NetworkResult.Error(
                                Exception(
                                    json?.getString("message") ?: "Error Occurred"
                                )
                            )

                        } else if(rawResponse.code == 500) {
                            NetworkResult.Error(Exception("Failed to Connect"))
                        }
                        else {
                            NetworkResult.Error(Exception("Something Went Wrong"))
                        }
                    }
                } else {
                    // A 400 parses the error body as JSON and uses its "message" field, or "Error
                    // Occurred" when there is no error body; a missing key throws and is caught
                    // below.
                    return@withContext when (rawResponse.code) {
                        400 -> {
                            val json =
                                response.errorBody()?.charStream()?.readText()?.let { JSONObject(it) }
                            NetworkResult.Error(Exception(json?.getString("message") ?: "Error Occurred"))
                        }
                        500 -> NetworkResult.Error(Exception("Failed to Connect"))
                        else -> NetworkResult.Error(Exception("Something Went Wrong"))
                    }
                }
            } catch (e: IOException) {
                NetworkResult.NetWorkFailure
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }
    }

    fun cancel() {
        isCanceled = true
    }

}
