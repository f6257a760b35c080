/*
 * Builds one of 29 numbered dependency definitions, plus a fallback, by pulling inputs from the
 * requesting Scope and passing them to the matching KoinModule method. The container calls invoke
 * with a Scope and a ParametersHolder. The branch chosen by selector resolves each input in one of
 * two ways: through ParameterResolver.kotlinClassOf, or directly by class and string qualifier. It
 * then casts each input and hands it to the module. Apart from the two constructor values nothing
 * is stored, so every call asks the Scope again for its inputs.
 */
package ads.di

import android.content.Context
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.core.device.VolumeChange
import com.unity3d.services.core.di.KoinModule
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import d4.ParameterResolver
import dd.IoDispatcherQualifierType
import dd.PublicJob
import dd.SdkCoroutineScope
import gf.ParametersHolder
import hf.StringQualifier
import i0.KeyValueStore
import i0.ProtoDataStore
import jf.Scope
import kotlin.jvm.internal.Lambda

// Shared body of the KoinModule definitions; the selector picks which one runs.
class ModuleDefinition(val module: KoinModule,
                       val selector: Int
) : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
    /**
     * Arity 2 in the Lambda base matches this two-argument invoke. The result is typed Any?, so
     * the code that registered this definition must know which type each selector returns; nothing
     * here checks that.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        // Any selector outside 0 to 28, negative values included, falls to the else branch. For
        // example, a selector of 29 or -1 raises no error and silently yields
        // defaultNativeConfiguration().
        return when (selector) {
            0 -> {
                val scope = p1
                val parameters = p2
                // The class argument for get comes from kotlinClassOf, given the scope, a receiver
                // label, the parameters, "it" and the requested Java class. The qualifier is null,
                // so the unqualified registration is requested. Because the cast target is
                // non-null, the cast throws if the resolved value is null or of another type.
                val context = scope.get<ISDKDispatchers>(
                    ParameterResolver.kotlinClassOf(scope, "\$this\$factory", parameters, "it", ISDKDispatchers::class.java),
                    null,
                    null
                ) as ISDKDispatchers

                // The SdkCoroutineScope and PublicJob are fetched by their sdk and public_job
                // qualifiers, not through kotlinClassOf. Changing either name would point the
                // lookup at a different registration. Arguments go in the order dispatchers, SDK
                // scope, public job.
                module.transactionCoroutineScope(
                    context,
                    scope.get<SdkCoroutineScope>(SdkCoroutineScope::class, StringQualifier("sdk"), null) as SdkCoroutineScope,
                    scope.get<PublicJob>(PublicJob::class, StringQualifier("public_job"), null) as PublicJob
                )
            }

            // This selector takes the same three inputs as selector 0 and differs only in that
            // getTokenCoroutineScope builds the result.
            1 -> {
                val scope = p1
                val parameters = p2
                val context = scope.get<ISDKDispatchers>(
                    ParameterResolver.kotlinClassOf(scope, "\$this\$factory", parameters, "it", ISDKDispatchers::class.java),
                    null,
                    null
                ) as ISDKDispatchers

                module.getTokenCoroutineScope(
                    context,
                    scope.get<SdkCoroutineScope>(SdkCoroutineScope::class, StringQualifier("sdk"), null) as SdkCoroutineScope,
                    scope.get<PublicJob>(PublicJob::class, StringQualifier("public_job"), null) as PublicJob
                )
            }

            // Selectors 0 to 2 pass the receiver label $this$factory to kotlinClassOf, while every
            // later branch that uses kotlinClassOf passes $this$single.
            2 -> {
                val scope = p1
                val parameters = p2
                val context = scope.get<DiagnosticEventRepository>(
                    ParameterResolver.kotlinClassOf(scope, "\$this\$factory", parameters, "it", DiagnosticEventRepository::class.java),
                    null,
                    null
                ) as DiagnosticEventRepository

                module.publicApiJob(context)
            }

            // Selectors 3 and 4 need only a Context, which goes straight to a migration builder.
            3 -> {
                val scope = p1
                val parameters = p2
                module.idfiDataMigration(scope.get<Context>(
                    ParameterResolver.kotlinClassOf(scope, "\$this\$single", parameters, "it", Context::class.java),
                    null,
                    null
                ) as Context)
            }
            4 -> {
                val scope = p1
                val parameters = p2
                module.auidDataMigration(scope.get<Context>(
                    ParameterResolver.kotlinClassOf(scope, "\$this\$single", parameters, "it", Context::class.java),
                    null,
                    null
                ) as Context)
            }
            // Selectors 5, 10, 21, 27 and 28, and the fallback, take nothing from the Scope, so p1
            // and p2 go unused for them.
            5 -> {
                module.defaultByteStringMigration()
            }
            // The Context comes through kotlinClassOf and the IO dispatcher comes by the
            // io_dispatcher qualifier. Selectors 7, 9, 12, 14, 16, 18, 20, 22 and 24 resolve the
            // same two values in the same way.
            6 -> {
                val scope = p1
                val parameters = p2
                module.gatewayDataStore(scope.get<Context>(
                    ParameterResolver.kotlinClassOf(scope, "\$this\$single", parameters, "it", Context::class.java),
                    null,
                    null
                ) as Context, scope.get<IoDispatcherQualifierType>(IoDispatcherQualifierType::class, StringQualifier("io_dispatcher"), null) as IoDispatcherQualifierType)
            }
            7 -> {
                val scope = p1
                val parameters = p2
                module.privacyDataStore(scope.get<Context>(
                    ParameterResolver.kotlinClassOf(scope, "\$this\$single", parameters, "it", Context::class.java),
                    null,
                    null
                ) as Context, scope.get<IoDispatcherQualifierType>(IoDispatcherQualifierType::class, StringQualifier("io_dispatcher"), null) as IoDispatcherQualifierType)
            }
            // Unlike selector 7, this one-argument privacyDataStore overload receives a
            // ProtoDataStore looked up under the privacy.pb qualifier. The same pairing recurs for
            // privacyFsmDataStore (9 and 11), nativeConfigurationDataStore (12 and 13),
            // idfiDataStore (14 and 15), auidDataStore (16 and 17), glInfoDataStore (18 and 19)
            // and iapTransactionDataStore (22 and 23). The second selector of each pair depends on
            // a ProtoDataStore registered under that exact name.
            8 -> {
                val scope = p1
                module.privacyDataStore(scope.get<ProtoDataStore>(ProtoDataStore::class, StringQualifier("privacy.pb"), null) as ProtoDataStore)
            }
            9 -> {
                val scope = p1
                val parameters = p2
                module.privacyFsmDataStore(scope.get<Context>(ParameterResolver.kotlinClassOf(scope, "\$this\$single", parameters, "it", Context::class.java), null, null) as Context, scope.get<IoDispatcherQualifierType>(IoDispatcherQualifierType::class, StringQualifier("io_dispatcher"), null) as IoDispatcherQualifierType)
            }
            // Selector 10 sits between the two privacyFsmDataStore cases, so the numbers do not
            // group related definitions. Find a branch by its number, not by its neighbours.
            10 -> {
                module.androidContext()
            }
            11 -> {
                val scope = p1
                module.privacyFsmDataStore(scope.get<ProtoDataStore>(ProtoDataStore::class, StringQualifier("privacy_fsm.pb"), null) as ProtoDataStore)
            }
            12 -> {
                val scope = p1
                val parameters = p2
                module.nativeConfigurationDataStore(scope.get<Context>(ParameterResolver.kotlinClassOf(scope, "\$this\$single", parameters, "it", Context::class.java), null, null) as Context, scope.get<IoDispatcherQualifierType>(IoDispatcherQualifierType::class, StringQualifier("io_dispatcher"), null) as IoDispatcherQualifierType)
            }
            13 -> {
                val scope = p1
                module.nativeConfigurationDataStore(scope.get<ProtoDataStore>(ProtoDataStore::class, StringQualifier("native_configuration.pb"), null) as ProtoDataStore)
            }
            14 -> {
                val scope = p1
                val parameters = p2
                // Besides Context and dispatcher, idfiDataStore receives two KeyValueStore
                // instances that are told apart only by their string qualifiers, in a fixed order.
                // Swapping the two qualifier strings would swap which store fills which parameter.
                module.idfiDataStore(scope.get<Context>(ParameterResolver.kotlinClassOf(scope, "\$this\$single", parameters, "it", Context::class.java), null, null) as Context, scope.get<IoDispatcherQualifierType>(IoDispatcherQualifierType::class, StringQualifier("io_dispatcher"), null) as IoDispatcherQualifierType, scope.get<KeyValueStore>(KeyValueStore::class, StringQualifier("unityads-installinfo"), null) as KeyValueStore, scope.get<KeyValueStore>(KeyValueStore::class, StringQualifier("default-migration"), null) as KeyValueStore)
            }
            15 -> {
                val scope = p1
                module.idfiDataStore(scope.get<ProtoDataStore>(ProtoDataStore::class, StringQualifier("idfi.pb"), null) as ProtoDataStore)
            }
            16 -> {
                val scope = p1
                val parameters = p2
                // auidDataStore takes a single KeyValueStore, chosen by the qualifier given here,
                // as its third argument.
                module.auidDataStore(scope.get<Context>(ParameterResolver.kotlinClassOf(scope, "\$this\$single", parameters, "it", Context::class.java), null, null) as Context, scope.get<IoDispatcherQualifierType>(IoDispatcherQualifierType::class, StringQualifier("io_dispatcher"), null) as IoDispatcherQualifierType, scope.get<KeyValueStore>(KeyValueStore::class, StringQualifier("supersonic_shared_preferen"), null) as KeyValueStore)
            }
            17 -> {
                val scope = p1
                module.auidDataStore(scope.get<ProtoDataStore>(ProtoDataStore::class, StringQualifier("auid.pb"), null) as ProtoDataStore)
            }
            18 -> {
                val scope = p1
                val parameters = p2
                // Like auidDataStore, glInfoDataStore gets one extra KeyValueStore, chosen here by
                // the glinfo qualifier.
                module.glInfoDataStore(scope.get<Context>(
                    ParameterResolver.kotlinClassOf(scope, "\$this\$single", parameters, "it", Context::class.java),
                    null,
                    null
                ) as Context, scope.get<IoDispatcherQualifierType>(IoDispatcherQualifierType::class, StringQualifier("io_dispatcher"), null) as IoDispatcherQualifierType, scope.get<KeyValueStore>(KeyValueStore::class, StringQualifier("glinfo"), null) as KeyValueStore)
            }
            19 -> {
                val scope = p1
                module.glInfoDataStore(scope.get<ProtoDataStore>(ProtoDataStore::class, StringQualifier("glinfo.pb"), null) as ProtoDataStore)
            }
            20 -> {
                val scope = p1
                val parameters = p2
                // universalRequestDataStore and webViewConfigurationDataStore (selector 24) have
                // no one-argument ProtoDataStore counterpart among these selectors.
                module.universalRequestDataStore(scope.get<Context>(ParameterResolver.kotlinClassOf(scope, "\$this\$single", parameters, "it", Context::class.java), null, null) as Context, scope.get<IoDispatcherQualifierType>(IoDispatcherQualifierType::class, StringQualifier("io_dispatcher"), null) as IoDispatcherQualifierType)
            }
            21 -> {
                module.mainDispatcher()
            }
            22 -> {
                val scope = p1
                val parameters = p2
                module.iapTransactionDataStore(scope.get<Context>(ParameterResolver.kotlinClassOf(scope, "\$this\$single", parameters, "it", Context::class.java), null, null) as Context, scope.get<IoDispatcherQualifierType>(IoDispatcherQualifierType::class, StringQualifier("io_dispatcher"), null) as IoDispatcherQualifierType)
            }
            23 -> {
                val scope = p1
                module.iapTransactionDataStore(scope.get<ProtoDataStore>(ProtoDataStore::class, StringQualifier("iap_transaction.pb"), null) as ProtoDataStore)
            }
            24 -> {
                val scope = p1
                val parameters = p2
                module.webViewConfigurationDataStore(scope.get<Context>(ParameterResolver.kotlinClassOf(scope, "\$this\$single", parameters, "it", Context::class.java), null, null) as Context, scope.get<IoDispatcherQualifierType>(IoDispatcherQualifierType::class, StringQualifier("io_dispatcher"), null) as IoDispatcherQualifierType)
            }
            25 -> {
                val scope = p1
                val parameters = p2
                // InMemoryTokenStorage is resolved through kotlinClassOf. SDKMetricsSender is
                // resolved by class alone with a null qualifier, so only its unqualified
                // registration is requested.
                module.asyncTokenStorage(scope.get<InMemoryTokenStorage>(ParameterResolver.kotlinClassOf(scope, "\$this\$single", parameters, "it", InMemoryTokenStorage::class.java), null, null) as InMemoryTokenStorage, scope.get<SDKMetricsSender>(SDKMetricsSender::class, null, null) as SDKMetricsSender)
            }
            26 -> {
                val scope = p1
                val parameters = p2
                // volumeChangeMonitor receives the VolumeChange resolved through kotlinClassOf
                // with the $this$single label, and nothing else.
                module.volumeChangeMonitor(scope.get<VolumeChange>(ParameterResolver.kotlinClassOf(scope, "\$this\$single", parameters, "it", VolumeChange::class.java), null, null) as VolumeChange)
            }
            // Selectors 27 and 28 call two separate storage builders with no arguments. Whatever
            // sets public and private storage apart lies in those module methods, not in this
            // dispatch.
            27 -> {
                module.publicJsonStorage()
            }
            28 -> {
                module.privateJsonStorage()
            }
            else -> module.defaultNativeConfiguration()
        }
    }
}
