/*
 * Result that holds either a string value or an error code with a message.
 */
package com.dorlania.ai.image.generator.art.generator.vm

import androidx.annotation.Keep

@Keep
sealed class SwitchChainResult {
    data class Success(val value: String) : SwitchChainResult()
    data class Error(val error: Int, val message: String) : SwitchChainResult()
}
