/*
 * Serializes a request value for Retrofit: the Gson TypeAdapter writes JSON through a UTF-8 writer
 * into an Okio buffer, and those bytes become a request body tagged with the JSON media type.
 */
package app.serialization

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

class GsonRequestBodyConverter<T>(
    val gson: Gson,
    val adapter: TypeAdapter<T?>
) : Converter<T, RequestBody> {
    override fun convert(value: T?): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing the JsonWriter flushes the OutputStreamWriter; without it, buffered characters
        // could be left out of the body.
        jsonWriter.close()
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString(buffer.size))
    }

    companion object {
        @JvmField
        val MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()
    }
}
