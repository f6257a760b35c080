/*
 * Runs one text-to-image request and publishes its progress and outcome through a StateFlow of
 * NetworkResult. textToImage sets Loading, reads the stored UserPreference and rejects prompts
 * flagged by Constants.isAdultContent. It then sends the prompt and the preference fields through
 * SafeApi.apiCall. clearResult and emptyResult let callers reset the shared flow. A Cancel set by
 * clearResult while the call is in flight stops the response from being published. After a
 * published response, the stored seed is replaced with a random one.
 */
package com.obbetor.aigenerator.data.repositories

import com.obbetor.aigenerator.data.local.UserPreferenceDao
import com.obbetor.aigenerator.data.remote.CogniseApi
import com.obbetor.aigenerator.data.remote.NetworkResult
import com.obbetor.aigenerator.data.remote.SafeApi
import com.obbetor.aigenerator.domain.model.TextToImage
import com.obbetor.aigenerator.domain.model.UserPreference
import com.obbetor.aigenerator.utils.Constants
import keys.ApiKeys
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import settings.GenerationSettings
import kotlin.random.Random
import kotlin.time.Duration.Companion.seconds

class TextToImageRepository(private val api: CogniseApi, private val dao: UserPreferenceDao) {


    private val _textToImageResult = MutableStateFlow<NetworkResult<TextToImage>>(NetworkResult.Empty)
    fun clearResult() {
        _textToImageResult.value = NetworkResult.Cancel
    }

    fun emptyResult() {
        _textToImageResult.value = NetworkResult.Empty
    }

    val textToImageResult: StateFlow<NetworkResult<TextToImage>>
        get() = _textToImageResult.asStateFlow()

    suspend fun textToImage(
        prompt: String,
        negativePrompt: String?,
        seeds: Long = 0L,

    ) {
        _textToImageResult.value = NetworkResult.Loading
        val userPreference: UserPreference = dao.getCurrentPrefOnBg()
        // Only the trimmed prompt is checked, and no network call is made. The one-second delay
        // keeps Loading showing briefly before the error replaces it.
        if (Constants.isAdultContent(prompt.trim())) {
            delay(1.seconds)
            _textToImageResult.value = NetworkResult.AdultKeywordError
            return
        }
        val response = SafeApi.apiCall {
            // A nonzero seeds argument wins over the stored seed: seeds = 0 sends
            // userPreference.seed, while seeds = 42 sends 42. The ratio keeps only the text before
            // the first comma, so a ratioName of "1:1, Square" sends "1:1".
            api.textToImageGeneration(
                query = prompt.trim(),
                // The adult keyword list is always appended to the negative prompt
                imageStyle = if (negativePrompt.isNullOrBlank()) {
                    Constants.adultKeyWords.joinToString(",").trim()
                } else {
                    (negativePrompt + ',' + Constants.adultKeyWords.joinToString(",")).trim()
                },
                // Style 4 is used when no style is selected
                presetId = if (userPreference.selectedStyleId == 0) 4 else userPreference.selectedStyleId,
                cfgScale = userPreference.cfgScale,
                promptEnhance = if (GenerationSettings.promptEnhance) 2 else 1,
                clipGuidancePreset = userPreference.sampleMethodName,
                sampler = userPreference.sampleMethodName,
                ratio = userPreference.ratioName.substringBefore(",").trim(),
                steps = userPreference.samplingSteps,
                seed = if (seeds == 0L) userPreference.seed else seeds,
                dev1 = ApiKeys.dev1,
                dev2 = ApiKeys.dev2
            )
        }
        // Cancel here means clearResult ran during the call, so both the response and the seed
        // rotation are dropped.
        if (_textToImageResult.value != NetworkResult.Cancel) {
            _textToImageResult.value = response
            val newPreference: UserPreference = userPreference.copy(
                seed = Random.nextLong()
            )
            dao.upsertPreference(newPreference)
        }
    }
}
