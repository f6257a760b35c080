package app.ui.handlers

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResult
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.google.gson.Gson
import app.flag.FlagReporter

/**
 * Logs the selected generation result and reports it as JSON together with the flag action.
 */
suspend fun MiveVanResultFragment.sendFlagAction(
    activity: FragmentActivity,
    action: String
) {
    // openFrom is the key into itemList. A missing view model gives null json.
    val json: GenerateImageResult? = miveVanViewModel?.itemList?.get(openFrom)

    Log.d("TAGhandleFlagAction", "handleFlagAction: response : $openFrom packagename:${activity.packageName}   action: $action  json:$json")

    FlagReporter.sendFlag(
        action,
        json?.let { Gson().toJson(it) }.toString(),
        activity.packageName,
        LambdaConstants.IGNORE_ANY,
        LambdaConstants.IGNORE_STRING
    )
}
