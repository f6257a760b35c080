/*
 * Pairs an image's Android Uri with an optional, nullable file path string.
 */
package com.obbetor.aigenerator.domain.model

import android.net.Uri
import androidx.annotation.Keep

@Keep
data class RecentImage(
    val imageUri: Uri,
    val imagePath: String?,
)
