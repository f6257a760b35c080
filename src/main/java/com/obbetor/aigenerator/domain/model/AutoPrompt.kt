/*
 * Gson model of a prompt response, where the JSON "data" array fills prompt and message and status
 * sit beside it; every field but status and prompt may be null.
 */
package com.obbetor.aigenerator.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AutoPrompt(
    @SerializedName("data")
    val prompt: List<RandomPrompt>,
    val message: String?,
    val status: String
) {

    companion object {
        /**
         * A fixed list of six sample prompt strings kept in the companion, apart from any parsed
         * response.
         */
        val DUMMY_PROMPTS = listOf(
            "Tiny cute and adorable piglet adventurer dressed in a warm overcoat with survival gear on a winters day, jean - baptiste monge , anthropomorphic",
            "Portrait of a child playing in a park, using natural lighting and candid expressions.",
            "Portrait of a military veteran in uniform, with strong, directional lighting.",
            "Stylized portrait of an entrepreneur against a city skyline, with dramatic lighting and a futuristic look.",
            "Joyful portrait of someone laughing in the rain, using high shutter speed to freeze raindrops.",
            "Impressionistic painting of an old man sitting on a park bench, feeding pigeons amidst a shower of golden autumn leaves."
        )
    }
}
