/*
 * Holds one avatar generation outcome: optional result, success flag, error text.
 */
package app.avatar

import com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.domain.model.AvatarResult

class AvatarState(
    val avatar : AvatarResult? = null,
    val success : Boolean ,
    val error : String = ""
)
