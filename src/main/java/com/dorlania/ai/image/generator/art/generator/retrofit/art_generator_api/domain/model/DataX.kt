/*
 * Groups a Category, a list of Word items and an active flag with an id and timestamps, all as
 * read-only fields.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model

import androidx.annotation.Keep

@Keep
data class DataX(
    val category: Category,
    val created_at: String,
    val id: Int,
    val is_active: Boolean,
    val updated_at: String,
    val words: List<Word>
)
