/*
 * Creates Android use-case objects as Koin definitions: each companion instance fixes an index,
 * and when Koin invokes it with a scope, the matching constructor runs with its arguments pulled
 * from that scope. An instance holds only its index, and the companion pairs each index with the
 * use case it builds.
 */
package ads.di

import com.unity3d.ads.core.domain.GetAndroidAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetAndroidAdPlayerContext
import com.unity3d.ads.core.domain.GetAndroidAdRequest
import com.unity3d.ads.core.domain.GetAndroidClientInfo
import com.unity3d.ads.core.domain.GetAndroidInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetAndroidInitializationRequest
import com.unity3d.ads.core.domain.GetAndroidLimitedSessionToken
import com.unity3d.ads.core.domain.GetAndroidOpenGLRendererInfo
import com.unity3d.ads.core.domain.GetAndroidSharedDataTimestamps
import com.unity3d.ads.core.domain.GetAndroidUniversalRequestForPayLoad
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * caseIndex is read only in invoke, where 0 to 8 pick named cases and any other value builds
 * GetAndroidUniversalRequestForPayLoad.
 */
class UseCaseDefinitions(val caseIndex: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * Values passed at resolution time have no effect because parameters is never read, and each
     * scope.get resolves by the type the constructor expects at that position.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = when (caseIndex) {
        0 -> GetAndroidAdPlayerConfigRequest(
            scope.get(),
        )
        1 -> GetAndroidAdPlayerContext(
            scope.get(),
            scope.get(),
        )
        2 -> GetAndroidAdRequest(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
        3 -> GetAndroidClientInfo(
            scope.get(),
            scope.get(),
        )
        4 -> GetAndroidInitializationCompletedRequest(
            scope.get(),
            scope.get(),
        )
        5 -> GetAndroidInitializationRequest(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
        6 -> GetAndroidLimitedSessionToken(
            scope.get(),
            scope.get(),
            scope.get(),
        )
        7 -> GetAndroidOpenGLRendererInfo(
            scope.get(),
        )
        // This constructor takes no arguments, so this branch never touches the scope.
        8 -> GetAndroidSharedDataTimestamps()
        else -> GetAndroidUniversalRequestForPayLoad(
            scope.get(),
        )
    }

    companion object {
        @JvmField val getAndroidAdPlayerConfigRequest = UseCaseDefinitions(0)
        @JvmField val getAndroidAdPlayerContext = UseCaseDefinitions(1)
        @JvmField val getAndroidAdRequest = UseCaseDefinitions(2)
        @JvmField val getAndroidClientInfo = UseCaseDefinitions(3)
        @JvmField val getAndroidInitializationCompletedRequest = UseCaseDefinitions(4)
        @JvmField val getAndroidInitializationRequest = UseCaseDefinitions(5)
        @JvmField val getAndroidLimitedSessionToken = UseCaseDefinitions(6)
        @JvmField val getAndroidOpenGLRendererInfo = UseCaseDefinitions(7)
        @JvmField val getAndroidSharedDataTimestamps = UseCaseDefinitions(8)
        @JvmField val getAndroidUniversalRequestForPayLoad = UseCaseDefinitions(9)
    }
}
