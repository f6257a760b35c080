/*
 * Holds the metadata of a cached HTTP response (when the request was sent, when the response
 * arrived, whether a TLS handshake took place, and the response headers) and moves it to and from
 * a line-based text form. One constructor captures these values from a live Response. writeTo
 * emits them as lines, and the SourceBuffer constructor reads the lines back in the same order, so
 * the two must change together. Cache-control and content type are parsed from the headers only
 * when first read.
 */
package http.cache

import builders.HeadersBuilder
import bytestream.BufferedSink
import bytestream.SourceBuffer
import httpclient.CacheControl
import httpclient.Headers
import httpclient.Response
import httputil.MediaTypes

class CacheEntry {
    val sentRequestMillis: Long
    val receivedResponseMillis: Long
    val isTls: Boolean
    val headers: Headers

    /**
     * The lazy value is unsynchronized, so concurrent first reads from several threads are not
     * coordinated.
     */
    val cacheControl by lazy(LazyThreadSafetyMode.NONE) { CacheControl.Companion.parse(headers) }
    val contentType by lazy(LazyThreadSafetyMode.NONE) {
        headers.get("Content-Type")?.let {
            // An unparsable content type is treated as absent
            try {
                MediaTypes.parse(it)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }

    // Reads an entry in the line-based format produced by writeTo
    constructor(source: SourceBuffer) {
        sentRequestMillis = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()
        receivedResponseMillis = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()
        // Any positive number means TLS; writeTo only emits 1 or 0.
        isTls = source.readUtf8LineStrict(Long.MAX_VALUE).toInt() > 0
        headers = HeadersBuilder(2).apply {
            // A count line precedes exactly that many header lines.
            val size = source.readUtf8LineStrict(Long.MAX_VALUE).toInt()
            for (i in 0 until size) {
                val line = source.readUtf8LineStrict(Long.MAX_VALUE)
                // Splits at the first colon, so values may contain colons: "X-Range: 1:5" gives
                // name "X-Range" and value " 1:5", passed with its leading space.
                val index = line.indexOf(':')
                require(index != -1) { "Unexpected header: $line" }
                add(line.substring(0, index).trim(), line.substring(index + 1))
            }
        }.build()
    }

    constructor(response: Response) {
        sentRequestMillis = response.sentRequestAtMillis
        receivedResponseMillis = response.receivedResponseAtMillis
        // TLS is inferred solely from the presence of a handshake.
        isTls = response.handshake != null
        headers = response.headers
    }

    fun writeTo(sink: BufferedSink) {
        sink.writeDecimalLong(sentRequestMillis)
        sink.writeByte('\n'.code)
        sink.writeDecimalLong(receivedResponseMillis)
        sink.writeByte('\n'.code)
        sink.writeDecimalLong(if (isTls) 1 else 0)
        sink.writeByte('\n'.code)
        // Writes four numeric lines, then one "name: value" line per header.
        sink.writeDecimalLong(headers.size.toLong())
        sink.writeByte('\n'.code)
        for (i in 0 until headers.size) {
            sink.writeUtf8(headers.name(i))
            sink.writeUtf8(": ")
            sink.writeUtf8(headers.value(i))
            sink.writeByte('\n'.code)
        }
    }
}
