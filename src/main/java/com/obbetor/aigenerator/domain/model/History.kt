/*
 * Plain data holder for one saved generation's settings, with defaults filling any field left
 * unset.
 */
package com.obbetor.aigenerator.domain.model

import androidx.annotation.Keep

@Keep
data class History(
    val id: Int = 0,
    val prompt: String = "",
    val negativePrompt: String? = "",
    val cfgScale: Int = 7,
    val sampleSteps: Int = 20,
    val styleId: Int = 1,
    val methodName: String = "Euler a",
    val ratioName: String = "square",
)
