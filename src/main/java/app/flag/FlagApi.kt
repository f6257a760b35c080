/*
 * Declares the single Retrofit endpoint: a multipart POST of three parts to api/mobile/flag with a
 * fixed Authorization header, returning the raw Response for callers to inspect.
 */
package app.flag

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface FlagApi {
    @Multipart
    @Headers("Authorization: token YOUR_API_TOKEN")
    @POST("api/mobile/flag")
    suspend fun submitFlag(
        @Part("flag") flag: RequestBody,
        @Part("api_response") apiResponse: RequestBody,
        @Part("package_name") packageName: RequestBody
    ): Response<Any>
}
