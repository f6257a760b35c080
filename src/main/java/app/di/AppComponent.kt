/*
 * Holds the application-wide object graph for one app instance: the constructor creates eighteen
 * cached providers, one for each mode-0 index of DependencyProvider from 0 to 17. Each provider
 * reads this component's fields whenever it needs its own dependencies. Nothing is built during
 * construction; an object and everything it depends on are created on the first get() of its
 * field. createEthereum is not cached and makes a new Ethereum object on every call.
 */
package app.di

import activityinjection.ActivityInjector
import ads.WrappedTarget
import com.dorlania.ai.image.generator.art.generator.MApp
import fragmentinjection.FragmentInjector
import io.metamask.androidsdk.DappMetadata
import io.metamask.androidsdk.Ethereum
import io.metamask.androidsdk.SDKOptions
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.internal.DoubleCheck
import javax.inject.Provider
import serviceinjection.ServiceInjector

/**
 * Root holder for every singleton binding. Each field wraps a DependencyProvider in
 * DoubleCheck, so within one component a binding is built at most once, on first get().
 */
class AppComponent(module: WrappedTarget) : AppComponentContract, ActivityInjector, FragmentInjector, ServiceInjector,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    /**
     * The wrapped application; every builder that needs the app casts module.target to MApp, so a
     * target of any other type fails with a cast exception at first use.
     */
    val module: WrappedTarget
    val self: AppComponent
        get() = this
    /**
     * Typed as Provider<Any>, so each consumer casts get() to the concrete type; pairing a field
     * with the wrong index still compiles but fails with a cast exception when read.
     */
    val preferencesProvider: Provider<Any>
    val wifiManagerProvider: Provider<Any>
    val connectivityManagerProvider: Provider<Any>
    val internetViewModelProvider: Provider<Any>
    val appDatabaseProvider: Provider<Any>
    val okHttpClientProvider: Provider<Any>
    val miveVanApiProvider: Provider<Any>
    val miveVanRepositoryProvider: Provider<Any>
    val avatarApiProvider: Provider<Any>
    val avatarRepositoryProvider: Provider<Any>
    val cryptoApiProvider: Provider<Any>
    val cryptoRepositoryProvider: Provider<Any>
    val galbeRioApiProvider: Provider<Any>
    val galbeRioRepositoryProvider: Provider<Any>
    val imageToImageApiProvider: Provider<Any>
    val imageToImageRepositoryProvider: Provider<Any>
    val lamaApiProvider: Provider<Any>
    val lamaRepositoryProvider: Provider<Any>

    init {
        this.module = module
        // The index picks the branch in DependencyProvider's mode-0 when and does not follow field
        // order, e.g. the internet view model is 1 and the Wi-Fi manager 2. The order of these
        // assignments does not matter, because providers only read these fields inside get().
        this.preferencesProvider = DoubleCheck.provider(DependencyProvider(this, 0, 0))
        this.wifiManagerProvider = DoubleCheck.provider(DependencyProvider(this, 2, 0))
        this.connectivityManagerProvider = DoubleCheck.provider(DependencyProvider(this, 3, 0))
        this.internetViewModelProvider = DoubleCheck.provider(DependencyProvider(this, 1, 0))
        this.appDatabaseProvider = DoubleCheck.provider(DependencyProvider(this, 4, 0))
        this.okHttpClientProvider = DoubleCheck.provider(DependencyProvider(this, 7, 0))
        this.miveVanApiProvider = DoubleCheck.provider(DependencyProvider(this, 6, 0))
        this.miveVanRepositoryProvider = DoubleCheck.provider(DependencyProvider(this, 5, 0))
        this.avatarApiProvider = DoubleCheck.provider(DependencyProvider(this, 9, 0))
        this.avatarRepositoryProvider = DoubleCheck.provider(DependencyProvider(this, 8, 0))
        this.cryptoApiProvider = DoubleCheck.provider(DependencyProvider(this, 11, 0))
        this.cryptoRepositoryProvider = DoubleCheck.provider(DependencyProvider(this, 10, 0))
        this.galbeRioApiProvider = DoubleCheck.provider(DependencyProvider(this, 13, 0))
        this.galbeRioRepositoryProvider = DoubleCheck.provider(DependencyProvider(this, 12, 0))
        this.imageToImageApiProvider = DoubleCheck.provider(DependencyProvider(this, 15, 0))
        this.imageToImageRepositoryProvider = DoubleCheck.provider(DependencyProvider(this, 14, 0))
        this.lamaApiProvider = DoubleCheck.provider(DependencyProvider(this, 17, 0))
        this.lamaRepositoryProvider = DoubleCheck.provider(DependencyProvider(this, 16, 0))
    }

    /**
     * Not wrapped in DoubleCheck, so view-model indices 3 and 4 each receive their own Ethereum,
     * built from the same fixed metadata and options literals.
     */
    fun createEthereum(): Ethereum {
        val app = module.target as MApp
        checkNotNull(app)
        val dappMetadata = DappMetadata(
            "Droiddapp",
            "https://droiddapp.io",
            "https://play-lh.googleusercontent.com/Otob1YWaNeJMg2fo3YbkrfiHW7Yl-bTh_OnW2fSwq4A_bND6K9Zt06iP_uYxipEoeNY=w480-h960-rw"
        )
        return Ethereum(
            app,
            dappMetadata,
            SDKOptions("1234567890")
        )
    }


    /** No module binds @DisableFragmentGetContextFix, so the set is empty (Hilt's default). */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
}
