/*
 * Serializes the prompt into an EnhancePromptRequest JSON body with Gson and sends it through the
 * repository. It then passes a prompt to onEnhanced: the first returned prompt when there is one,
 * otherwise the original text.
 */
package app.imagegen

import android.util.Log
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.presentation.MiveVanViewModel
import com.google.gson.Gson
import logging.Logger2
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import request.EnhancePromptRequest

suspend fun enhancePrompt(prompt: String, viewModel: MiveVanViewModel, onEnhanced: (String) -> Unit) {
    try{
        val requestBodyText = Gson().toJson(EnhancePromptRequest(text = prompt))
        val requestBody: RequestBody = requestBodyText.toRequestBody("application/json".toMediaTypeOrNull())
        Log.i("enhance_prompt_data", "Json: $requestBodyText")
        val response = viewModel.repository.enhancePrompt(requestBody)
        // The two-second wait runs after the response on success and before the callback on
        // failure, so either way the caller gets its value no sooner than that.
        delay(2000)
        if (response!=null){
            // If data or prompts is null, the original prompt is passed on.
            onEnhanced(response.data?.prompts?.get(0)?.toString() ?: prompt)
        }else{
            onEnhanced(prompt)
        }
        // This runs after onEnhanced, so a failure here reaches the catch and calls onEnhanced
        // again with the original prompt.
        Log.i("enhance_prompt_data", "response: ${response?.message}")
    }catch (e: Exception){
        delay(2000)
        // An empty prompts list makes get(0) throw, and this branch then returns the original
        // prompt after the same delay.
        onEnhanced(prompt)
        Logger2.log("Excp: ",e.message,"enhance_prompt_data")
    }
}
