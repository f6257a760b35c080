/*
 * Builds each object of the dependency graph on demand from two numbers: metadata selects the
 * mode, and serviceIndex selects the branch of a nested when. Mode 0 covers application-scoped
 * objects: preferences, the Wi-Fi and connectivity services, the Room database, one OkHttpClient,
 * six Retrofit API families with a repository or service around each, and an internet view model.
 * The other mode builds eight view models. A branch reaches its dependencies only through the root
 * component's cached providers, so one get() can cascade: repository index 5 asks for API index 6,
 * which asks for client index 7, and each is built once.
 */
package app.di

import androidx.core.content.ContextCompat
import androidx.room.Room
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import artapi.MiveVanApi
import artrepository.MiveVanRepository
import talbebex.api.AvatarApi
import avatarrepository.AvatarRepository
import com.dorlania.ai.image.generator.art.generator.MApp
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.presentation.MiveVanViewModel
import com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.presentation.AvatarViewModel
import com.dorlania.ai.image.generator.art.generator.retrofit.crypto_appi.presentation.CryptoViewModel
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.presentation.GalbeRioViewModel
import com.dorlania.ai.image.generator.art.generator.retrofit.image_to_image_api.presentation.ImageToImageViewModel
import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.presentation.LamaApiViewModel
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import com.dorlania.ai.image.generator.art.generator.vm.EthereumFlowViewModel
import com.dorlania.ai.image.generator.art.generator.vm.EthereumViewModel
import com.dorlania.ai.image.generator.art.generator.vm.InternetViewModel
import com.dorlania.ai.image.generator.art.generator.BuildConfig
import dagger.hilt.android.internal.Contexts
import app.network.CryptoApi
import app.api.CryptoRepository
import galberio.api.GalbeRioApi
import repository.FaceSwapRepository
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import imagetoimageapi.ImageToImageApi
import app.imagegen2.ImageToImageRepository
import io.metamask.androidsdk.EthereumFlow
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import app.upscale.api.LamaApi
import lama.LamaApiService

/**
 * rootComponent supplies the wrapped application and the cached providers this class reads;
 * metadata picks the mode and serviceIndex the branch within it, so an instance always builds the
 * same kind of object.
 */
class DependencyProvider(
    val rootComponent: AppComponent,
    val serviceIndex: Int,
    val metadata: Int
) : Provider<Any> {
    /**
     * Every call builds a new object; sharing comes only from the DoubleCheck wrapper around
     * this instance. An unknown index in either mode throws AssertionError carrying that index.
     */
    override fun get(): Any {
        // Mode 0 builds the singleton bindings, any other mode builds the view models.
        return when (metadata) {
            // AppComponent wraps each of these indices in DoubleCheck; a branch that reads another
            // provider may trigger that dependency's build first, e.g. index 5 needs index 6,
            // which needs index 7.
            0 -> when (serviceIndex) {
                0 -> {
                    val app = rootComponent.module.target as MApp
                    // checkNotNull is called on every value before it is used or returned, so a null
                    // application, system service or API fails here at creation time rather than
                    // later at first use.
                    checkNotNull(app)
                    MyPreferences(app)
                }

                // Built in mode 0 and cached by AppComponent, so this view model is one shared
                // instance per component, unlike the view models of the other mode, which are new
                // on each get().
                1 -> InternetViewModel(
                    rootComponent.wifiManagerProvider.get() as WifiManager,
                    rootComponent.connectivityManagerProvider.get() as ConnectivityManager
                )

                2 -> {
                    // The Wi-Fi lookup uses the service name "wifi", the value of
                    // Context.WIFI_SERVICE, while index 3 looks its service up by class.
                    val context: Context = Contexts.getApplication(rootComponent.module.target as MApp)
                    checkNotNull(context)
                    // The service is looked up on the context returned by Contexts.getApplication rather than
                    // directly on the MApp target.
                    val wifiManager = context.getSystemService("wifi") as WifiManager
                    checkNotNull(wifiManager)
                    wifiManager
                }

                3 -> {
                    val application: Application = Contexts.getApplication(rootComponent.module.target as MApp)
                    checkNotNull(application)
                    val connectivityManager =
                        ContextCompat.getSystemService(application, ConnectivityManager::class.java) as ConnectivityManager
                    checkNotNull(connectivityManager)
                    connectivityManager
                }

                4 -> {
                    val app = rootComponent.module.target as MApp
                    checkNotNull(app)
                    // The string names the database file, so changing it opens a new, empty
                    // database rather than the existing data.
                    val builder = Room.databaseBuilder(app, AppDatabase::class.java, "CogniseArtGeneratorDB123")
                    // When no migration covers a version change, upgrades and, through the next
                    // call, downgrades drop and recreate all tables. Stored rows are lost, and the
                    // database still opens.
                    builder.fallbackToDestructiveMigration()
                    builder.fallbackToDestructiveMigrationOnDowngrade()
                    builder.build() as AppDatabase
                }

                5 -> MiveVanRepository(
                    rootComponent.miveVanApiProvider.get() as MiveVanApi
                )

                6 -> {
                    val client = rootComponent.okHttpClientProvider.get() as OkHttpClient
                    val builder = Retrofit.Builder()
                    // Retrofit rejects a base URL whose path does not end in a slash; the prefix
                    // supplies the trailing slash, and API_BASE_URL must itself end in one or the
                    // prefix is glued onto its last path segment.
                    builder.baseUrl(BuildConfig.API_BASE_URL + "mivevan/")
                    builder.client(client)
                    builder.addConverterFactory(GsonConverterFactory.create())
                    // Each API binding repeats the same client and JSON converter setup and
                    // differs only in base URL and interface. Every base URL is the one setting
                    // BuildConfig.API_BASE_URL plus the API family's path prefix.
                    val api = builder.build().create(MiveVanApi::class.java) as MiveVanApi
                    checkNotNull(api)
                    api
                }

                7 -> {
                    // Every API branch gets its client from okHttpClientProvider, which is cached,
                    // so all six Retrofit APIs share this one client, its connection pool and its
                    // timeouts.
                    val builder = OkHttpClient.Builder()
                    val unit = TimeUnit.SECONDS
                    // Connect and read timeouts are each 120 seconds, two minutes; the write
                    // timeout stays at the OkHttp default.
                    builder.connectTimeout(120L, unit)
                    builder.readTimeout(120L, unit)
                    builder.build()
                }

                8 -> AvatarRepository(
                    rootComponent.avatarApiProvider.get() as AvatarApi
                )

                9 -> {
                    val client = rootComponent.okHttpClientProvider.get() as OkHttpClient
                    val builder = Retrofit.Builder()
                    // Like every API binding, the base URL is BuildConfig.API_BASE_URL plus the family's prefix.
                    builder.baseUrl(BuildConfig.API_BASE_URL + "avatar/")
                    builder.client(client)
                    builder.addConverterFactory(GsonConverterFactory.create())
                    val api = builder.build().create(AvatarApi::class.java) as AvatarApi
                    checkNotNull(api)
                    api
                }

                // Returns a CryptoRepository, the type CryptoViewModel in the view-model mode,
                // index 2, casts cryptoRepositoryProvider's value to.
                10 -> CryptoRepository(
                    rootComponent.cryptoApiProvider.get() as CryptoApi
                )

                11 -> {
                    val client = rootComponent.okHttpClientProvider.get() as OkHttpClient
                    val builder = Retrofit.Builder()
                    builder.baseUrl(BuildConfig.API_BASE_URL + "crypto/")
                    builder.client(client)
                    builder.addConverterFactory(GsonConverterFactory.create())
                    val api = builder.build().create(CryptoApi::class.java) as CryptoApi
                    checkNotNull(api)
                    api
                }

                // The galbeRio repository binding returns a FaceSwapRepository; GalbeRioViewModel
                // at view-model index 5 casts to that type, so the two must change together.
                12 -> FaceSwapRepository(
                    rootComponent.galbeRioApiProvider.get() as GalbeRioApi
                )

                13 -> {
                    val client = rootComponent.okHttpClientProvider.get() as OkHttpClient
                    val builder = Retrofit.Builder()
                    builder.baseUrl(BuildConfig.API_BASE_URL + "galberio/")
                    builder.client(client)
                    builder.addConverterFactory(GsonConverterFactory.create())
                    val api = builder.build().create(GalbeRioApi::class.java) as GalbeRioApi
                    checkNotNull(api)
                    api
                }

                14 -> ImageToImageRepository(
                    rootComponent.imageToImageApiProvider.get() as ImageToImageApi
                )

                15 -> {
                    val client = rootComponent.okHttpClientProvider.get() as OkHttpClient
                    val builder = Retrofit.Builder()
                    builder.baseUrl(BuildConfig.API_BASE_URL + "imagetoimage/")
                    builder.client(client)
                    builder.addConverterFactory(GsonConverterFactory.create())
                    val api = builder.build().create(ImageToImageApi::class.java) as ImageToImageApi
                    checkNotNull(api)
                    api
                }

                // The Lama repository binding returns a LamaApiService, which the Lama view model
                // at view-model index 7 casts to.
                16 -> LamaApiService(
                    rootComponent.lamaApiProvider.get() as LamaApi
                )

                17 -> {
                    val client = rootComponent.okHttpClientProvider.get() as OkHttpClient
                    val builder = Retrofit.Builder()
                    builder.baseUrl(BuildConfig.API_BASE_URL + "lama/")
                    builder.client(client)
                    builder.addConverterFactory(GsonConverterFactory.create())
                    val api = builder.build().create(LamaApi::class.java) as LamaApi
                    checkNotNull(api)
                    api
                }

                else -> throw AssertionError(serviceIndex)
            }
            else -> when (serviceIndex) {
                // Any nonzero metadata selects these view-model branches, indices 0 to 7. None is
                // cached here, so each get() makes a new view model, while the repository,
                // database and preferences passed in are the component's shared instances.
                0 -> MiveVanViewModel(
                    rootComponent.miveVanRepositoryProvider.get() as MiveVanRepository,
                    rootComponent.appDatabaseProvider.get() as AppDatabase,
                    rootComponent.preferencesProvider.get() as MyPreferences
                )

                1 -> AvatarViewModel(
                    rootComponent.avatarRepositoryProvider.get() as AvatarRepository,
                    rootComponent.appDatabaseProvider.get() as AppDatabase,
                    rootComponent.preferencesProvider.get() as MyPreferences
                )

                2 -> CryptoViewModel(
                    rootComponent.cryptoRepositoryProvider.get() as CryptoRepository
                )

                // createEthereum makes a new Ethereum on every call, so this flow view model and
                // the view model at index 4 never share one; this one reaches its Ethereum only
                // through the EthereumFlow wrapper.
                3 -> {
                    val ethereum = rootComponent.createEthereum()
                    val flow = EthereumFlow(ethereum)
                    EthereumFlowViewModel(flow)
                }

                4 -> EthereumViewModel(rootComponent.createEthereum())

                5 -> GalbeRioViewModel(
                    rootComponent.galbeRioRepositoryProvider.get() as FaceSwapRepository,
                    rootComponent.appDatabaseProvider.get() as AppDatabase,
                    rootComponent.preferencesProvider.get() as MyPreferences
                )

                // Like the art, avatar and face-swap view models, this one receives the
                // component's single AppDatabase and MyPreferences instances rather than its own
                // copies.
                6 -> ImageToImageViewModel(
                    rootComponent.imageToImageRepositoryProvider.get() as ImageToImageRepository,
                    rootComponent.appDatabaseProvider.get() as AppDatabase,
                    rootComponent.preferencesProvider.get() as MyPreferences
                )

                7 -> {
                    // The Lama view model takes the application from Contexts.getApplication alongside its service,
                    // unlike the other view models, which take the database and preferences.
                    val lamaService = rootComponent.lamaRepositoryProvider.get() as LamaApiService
                    val application: Application = Contexts.getApplication(rootComponent.module.target as MApp)
                    // A null application stops here with IllegalStateException, before the view
                    // model is created.
                    checkNotNull(application)
                    LamaApiViewModel(lamaService, application)
                }

                else -> throw AssertionError(serviceIndex)
            }
        }
    }

}
