/*
 * Runs the local API server for tests through a JUnit rule and a test-run listener that share one
 * lazily started process. The rule only reads the port, and helpers build Retrofit clients and
 * fetch files against it.
 */
package app.api

import java.io.File
import java.net.URI
import java.io.IOException
import kotlin.concurrent.thread
import org.junit.rules.ExternalResource
import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The local API server, stubs/server/api_server.py, for the tests: one for the test JVM, on a port
 * the server picks and binds itself, kept until the JVM ends, so that no other process on the
 * machine (another build's tests) can take that port between two tests. The app's own calls go to
 * BuildConfig.API_BASE_URL, which reads the system property app.api.base.url once: surefire's
 * listener [Start] starts the server and sets that property before the first test.
 */
class ApiServer : ExternalResource() {
    /**
     * Zero until before runs for a test.
     */
    var port = 0

    /** The base URL of one API family, as the app builds it: base URL + family prefix. */
    fun url(prefix: String) = "http://127.0.0.1:$port/$prefix/"

    fun <T> api(prefix: String, type: Class<T>): T = Retrofit.Builder()
        .baseUrl(url(prefix))
        .client(OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(type)

    /** One of the server's plain PNGs, saved to a temporary file. */
    fun png(name: String): File {
        // A blocking fetch. use closes the response, and a missing body throws.
        val bytes = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:$port/files/$name.png").build())
            .execute().use { it.body!!.bytes() }
        // The temporary file is removed when the JVM exits.
        return File.createTempFile(name, ".png").apply { writeBytes(bytes); deleteOnExit() }
    }

    override fun before() {
        port = serverPort
    }

    /** Surefire's listener: the server is up and the app's base URL points at it before any test runs. */
    class Start : RunListener() {
        /**
         * Reading the property forces the lazy start.
         */
        override fun testRunStarted(description: Description?) {
            serverPort
        }
    }

    companion object {
        /**
         * The server's port, from app.api.base.url once set; else the server is started and prints
         * its port in its first line, "api_server listening on http://127.0.0.1:PORT/".
         */
        private val serverPort: Int by lazy {
            // When the base URL is already set, the port is taken from it and no process is
            // started.
            System.getProperty("app.api.base.url")?.let { return@lazy URI(it).port }
            // Port 0 leaves the choice of a free port to the server.
            val process = ProcessBuilder("python3", "stubs/server/api_server.py", "--port", "0").redirectErrorStream(true).start()
            Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
            val output = process.inputStream.bufferedReader()
            val port = (output.readLine() ?: throw IOException("the API server did not start")).substringAfterLast(':').trimEnd('/').toInt()
            // The remaining output is read and dropped on a daemon thread, so the server never
            // blocks on a full pipe and the thread does not keep the JVM alive.
            thread(isDaemon = true) { output.forEachLine {} }
            System.setProperty("app.api.base.url", "http://127.0.0.1:$port/")
            port
        }
    }
}
