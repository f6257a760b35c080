package app.api

import com.dorlania.ai.image.generator.art.generator.BuildConfig
import java.io.File
import java.net.URI
import java.io.IOException
import java.net.ServerSocket
import java.net.Socket
import org.junit.rules.ExternalResource
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Starts stubs/server/api_server.py on a free port for each test, and stops it after. With
 * atAppBaseUrl it answers where the app's own dependency code calls: the port of
 * BuildConfig.API_BASE_URL, which reads the system property app.api.base.url once, so the rule
 * points the property at a free port when no one has set it yet.
 */
class ApiServer(private val atAppBaseUrl: Boolean = false) : ExternalResource() {
    private lateinit var process: Process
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
        val bytes = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:$port/files/$name.png").build())
            .execute().use { it.body!!.bytes() }
        return File.createTempFile(name, ".png").apply { writeBytes(bytes); deleteOnExit() }
    }

    override fun before() {
        port = ServerSocket(0).use { it.localPort }
        if (atAppBaseUrl) {
            if (System.getProperty("app.api.base.url") == null) {
                System.setProperty("app.api.base.url", "http://127.0.0.1:$port/")
            }
            port = URI(BuildConfig.API_BASE_URL).port
        }
        process = ProcessBuilder("python3", "stubs/server/api_server.py", "--port", "$port")
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            try {
                Socket("127.0.0.1", port).close()
                return
            } catch (e: IOException) {
                if (System.currentTimeMillis() > deadline || !process.isAlive) throw e
                Thread.sleep(50)
            }
        }
    }

    override fun after() {
        process.destroy()
        process.waitFor()
    }
}
