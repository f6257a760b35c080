/*
 * Result carrying an optional PromptViaImage plus nullable message and status strings.
 */
package com.obbetor.aigenerator.domain.model

import androidx.annotation.Keep
import rc.b_2

@Keep
data class ImageToPrompt(
    @b_2("data")
    val caption: PromptViaImage?,
    val message: String?,
    val status: String?
)
