/*
 * Checks the token data stored under one key. The condition is ready only once a USER-scope token
 * exists, and it picks the larger of the user and subscription tokens.
 */
package ryw.condition

import tokens.TokenScope
import conditions.Condition
import conditions.ScopeType

/** Read-Your-Writes condition */
class IamFetchReadyCondition(private val key: String) : Condition {

    companion object {
        const val ID = "IamFetchReadyCondition"
    }

    override val id: String
        get() = ID

    /**
     * A SUBSCRIPTION entry alone is not enough, and a missing key gives false.
     */
    override fun isMet(indexedTokens: Map<String, Map<ScopeType, RywData>>) =
        indexedTokens[key]?.let { scopedTokens ->
            scopedTokens[TokenScope.USER] != null
        } ?: false

    /**
     * Tokens compare as strings, so "9" beats "10"; null when the key or both tokens are absent.
     */
    override fun getRywData(indexedTokens: Map<String, Map<ScopeType, RywData>>): RywData? =
        indexedTokens[key]?.let { scopedTokens ->
            // pick the token with the greatest value, non-null
            listOfNotNull(scopedTokens[TokenScope.USER], scopedTokens[TokenScope.SUBSCRIPTION]).maxByOrNull { it.rywToken }
        }
}
