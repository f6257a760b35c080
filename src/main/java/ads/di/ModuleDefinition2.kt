/*
 * Declares Koin bindings as a lambda with a Module receiver, which takes effect only once applied
 * to a Module while the container is built. The first half registers the results of the exposure
 * functions as scoped definitions, so each scope instance holds its own copies. The second half
 * registers app-wide singletons for data sources, readers and managers, each bound to its
 * interface type. Dependencies come from get(), resolved by parameter type, and string qualifiers
 * pick between same-typed definitions such as the PUBLIC and PRIVATE storages.
 */
package ads.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.ads.core.data.datasource.AnalyticsDataSource
import com.unity3d.ads.core.data.datasource.AndroidAnalyticsDataSource
import com.unity3d.ads.core.data.datasource.AndroidDeveloperConsentDataSource
import com.unity3d.ads.core.data.datasource.AndroidDynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.AndroidLegacyUserConsentDataSource
import com.unity3d.ads.core.data.datasource.AndroidLifecycleDataSource
import com.unity3d.ads.core.data.datasource.AndroidLocalCacheDataSource
import com.unity3d.ads.core.data.datasource.AndroidMediationDataSource
import com.unity3d.ads.core.data.datasource.AndroidPrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.AndroidRemoteCacheDataSource
import com.unity3d.ads.core.data.datasource.AndroidStaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.FetchGLInfoDataMigration
import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.data.datasource.LifecycleDataSource
import com.unity3d.ads.core.data.datasource.LocalCacheDataSource
import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.RemoteCacheDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.data.manager.AndroidOmidManager
import com.unity3d.ads.core.data.manager.AndroidSDKPropertiesManager
import com.unity3d.ads.core.data.manager.AndroidStorageManager
import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.domain.HandleOpenUrl
import com.unity3d.ads.core.domain.exposure.getDeviceMaxVolume
import com.unity3d.ads.core.domain.exposure.getDeviceVolume
import com.unity3d.ads.core.domain.exposure.getScreenHeight
import com.unity3d.ads.core.domain.exposure.getScreenWidth
import com.unity3d.ads.core.domain.exposure.isFileCached
import com.unity3d.ads.core.domain.exposure.omFinishSession
import com.unity3d.ads.core.domain.exposure.omGetData
import com.unity3d.ads.core.domain.exposure.omImpression
import com.unity3d.ads.core.domain.exposure.omStartSession
import com.unity3d.ads.core.domain.exposure.openUrl
import com.unity3d.ads.core.domain.exposure.sendOperativeEvent
import com.unity3d.ads.core.domain.exposure.writeStorage
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier

/**
 * Being a plain value rather than a module, this can be applied to another Module or combined with
 * other definitions before startup.
 */
val ModuleDefinition2: Module.() -> Unit = {
    scope<OmTracking> {
        // Scoped values are created on first request within an open OmTracking scope and dropped
        // when that scope closes. Two scope instances therefore never share them.
        scoped {
            omStartSession(
                get(),
                get()
            )
        }
        // Each bare get() is matched to the parameter type at that position in the call, so
        // reordering the parameters in the called function changes what is injected.
        scoped { omFinishSession(get(), get()) }
        scoped { omImpression(get(), get()) }
        scoped {
            omGetData(
                get()
            )
        }
    }
    scope<DeviceInfoUtil> {
        // These four scoped values differ only by their own types, so each get() must resolve to a
        // distinct registered type.
        scoped { getDeviceVolume(get()) }
        scoped { getDeviceMaxVolume(get()) }
        scoped { getScreenHeight(get()) }
        scoped { getScreenWidth(get()) }
    }
    scope<HandleOpenUrl> {
        scoped { openUrl(get()) }
    }
    scope<IsFileCached> {
        scoped { isFileCached(get()) }
    }
    scope<SendOperativeEvent> {
        scoped { sendOperativeEvent(get(), get()) }
    }
    scope<WriteStorage> {
        // This takes no dependencies, so its scoped value depends only on the scope's lifetime.
        scoped { writeStorage() }
    }

    single<AlternativeFlowReader> {
        // Named arguments keep this binding correct if the constructor's parameter order changes.
        AlternativeFlowReader(
            configurationReader = get(),
            sessionRepository = get()
        )
    }

    single<GameServerIdReader> {
        // The PUBLIC qualifier is required; a bare get() would not match a qualified storage
        // definition.
        GameServerIdReader(publicJsonStorage = get(qualifier = StringQualifier("PUBLIC")))
    }

    single<AnalyticsDataSource> {
        AndroidAnalyticsDataSource()
    }

    single<DeveloperConsentDataSource> {
        // Two qualifiers select the privacy rule set and the PUBLIC storage. A mismatched
        // qualifier string fails only when this singleton is first created, not when the module
        // loads.
        AndroidDeveloperConsentDataSource(
            privacyFsm = get(qualifier = StringQualifier("dev_consent_privacy_rules")),
            storage = get(qualifier = StringQualifier("PUBLIC")),
        )
    }

    single<DynamicDeviceInfoDataSource> {
        // This lifecycleDataSource resolves to the LifecycleDataSource singleton below, so both
        // consumers share one lifecycle source.
        AndroidDynamicDeviceInfoDataSource(
            applicationContext = get(),
            lifecycleDataSource = get(),
        )
    }

    single<LegacyUserConsentDataSource> {
        // The legacy consent source reads PRIVATE storage, whereas developer consent above uses
        // PUBLIC.
        AndroidLegacyUserConsentDataSource(
            legacyConsentFsm = get(qualifier = StringQualifier("legacy_privacy_rules")),
            storage = get(qualifier = StringQualifier("PRIVATE")),
        )
    }

    single<LifecycleDataSource> {
        AndroidLifecycleDataSource()
    }

    single<LocalCacheDataSource> {
        AndroidLocalCacheDataSource()
    }

    single<MediationDataSource> {
        // Mediation data shares the same PUBLIC storage instance with the game server id reader
        // and developer consent.
        AndroidMediationDataSource(
            mediationJsonStorage = get(
                qualifier = StringQualifier("PUBLIC"),
            )
        )
    }

    single<PrivacyDeviceInfoDataSource> {
        AndroidPrivacyDeviceInfoDataSource(applicationContext = get())
    }

    single<RemoteCacheDataSource> {
        // The httpClient is resolved lazily, so whichever definition is registered under that type
        // at first use is injected.
        AndroidRemoteCacheDataSource(
            httpClient = get()
        )
    }

    single<StaticDeviceInfoDataSource> {
        // The three data stores have the same type and are told apart only by their file-name
        // qualifiers. Swapping two qualifier strings would silently mix up their data.
        AndroidStaticDeviceInfoDataSource(
            applicationContext = get(),
            idfiDataStoreDataSource = get(
                qualifier = StringQualifier("idfi.pb")
            ),
            auidDataStoreDataSource = get(
                qualifier = StringQualifier("auid.pb")
            ),
            glInfoDataStoreDataSource = get(
                qualifier = StringQualifier("glinfo.pb")
            ),
            analyticsDataSource = get()
        )
    }

    single<FetchGLInfoDataMigration> {
        // Registered under its concrete type, so callers must request FetchGLInfoDataMigration
        // itself.
        FetchGLInfoDataMigration(
            getOpenGLRendererInfo = get()
        )
    }

    single<UniversalRequestDataSource> {
        // The universal_request.pb and webview_config.pb qualifiers each select a separate proto
        // store.
        UniversalRequestDataSource(
            universalRequestProto = get(
                qualifier = StringQualifier("universal_request.pb")
            )
        )
    }

    single<WebviewConfigurationDataSource> {
        WebviewConfigurationDataSource(
            webviewConfigurationProto = get(
                qualifier = StringQualifier("webview_config.pb")
            )
        )
    }

    single<OmidManager> {
        // These managers take no dependencies. Being singles, one instance each serves the whole
        // container.
        AndroidOmidManager()
    }

    single<SDKPropertiesManager> {
        AndroidSDKPropertiesManager()
    }

    single<StorageManager> {
        AndroidStorageManager()
    }
}
