/*
 * Wraps a single nullable caption string; ImageToPrompt nests it as its caption.
 */
package com.obbetor.aigenerator.domain.model

import androidx.annotation.Keep

@Keep
data class PromptViaImage(
    val caption: String?
)
