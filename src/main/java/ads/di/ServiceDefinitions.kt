/*
 * Wraps KoinModule factory methods as Koin definition functions: Koin calls invoke with the
 * resolving scope, the instance's index picks one branch, and that branch pulls its arguments from
 * the scope and returns the result as Any.
 */
package ads.di

import com.unity3d.services.core.di.KoinModule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

// The index picks which KoinModule factory this definition calls.
class ServiceDefinitions(val koinModule: KoinModule, val caseIndex: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * parameters is never read, so every argument comes from scope.get, and each needed type must
     * already be resolvable from this scope.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Any = when (caseIndex) {
        // The qualifier selects the data store bound under the name gateway_cache.pb.
        0 -> koinModule.gatewayCacheDataStore(scope.get(StringQualifier("gateway_cache.pb")))
        1 -> koinModule.measurementService(
            scope.get(),
            scope.get(),
        )
        2 -> koinModule.defaultDispatcher()
        3 -> koinModule.topicsService(
            scope.get(),
            scope.get(),
        )
        4 -> koinModule.provideHttpClient(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
        5 -> koinModule.ioDispatcher()
        6 -> koinModule.sdkDispatchers()
        7 -> koinModule.sdkMetrics()
        8 -> koinModule.initCoroutineScope(
            scope.get(),
            scope.get(StringQualifier("sdk")),
            scope.get(StringQualifier("public_job")),
        )
        // Any index other than 0 to 9 reaches the else branch and builds the show coroutine scope.
        9 -> koinModule.loadCoroutineScope(
            scope.get(),
            scope.get(StringQualifier("sdk")),
            scope.get(StringQualifier("public_job")),
        )
        else -> koinModule.showCoroutineScope(
            scope.get(),
            scope.get(StringQualifier("sdk")),
            scope.get(StringQualifier("public_job")),
        )
    }
}
