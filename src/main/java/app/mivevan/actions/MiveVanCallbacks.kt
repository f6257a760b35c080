/*
 * Routes ViewModel results to the art generator fragment. Kind 0 forwards text to the UI thread
 * through ActionWrapper code 3, and kind 1 adds inspiration images. Kind 2 fills the keyword list,
 * and kinds 3 and 4 redraw the models row once style lists arrive. Kind 5 applies an
 * image-to-prompt caption, and any other kind logs the argument as an analytics event. Each branch
 * casts arg to the type its kind expects, so a mismatched argument throws ClassCastException.
 */
package app.mivevan.actions

import android.util.Log
import android.widget.Toast
import app.common.ActionWrapper
import generator.state.ImageToPromptResult
import generator.state.InspirationEvent as InspirationResponse
import generator.state.PromptKeywordsEvent as KeywordsResponse
import generator.state.ModelsListState
import generator.state.ImagesResponse
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.inspiration.InspirationData
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants

// ViewModel result callbacks of the art generator screen; kind selects the handled result.
class MiveVanCallbacks(
    private val fragment: MiveVanFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
        0 -> {
        val text = arg as String
                // getActivity() is null once the fragment is detached, and then the text is
                // dropped.
                fragment.getActivity()?.runOnUiThread(ActionWrapper(3, fragment, text))
            }
        1 -> {
        Log.i("ErrorLog", "data: " + (arg as InspirationResponse).inspirationsData)
                val dialog = arg as InspirationResponse
                val data = dialog.inspirationsData
                // Inspirations are added only while the adapter holds at most five items: five
                // rows accept a batch, six do not. pendingImages keeps growing across calls, and
                // the whole list is handed to the adapter each time.
                if (data.isNotEmpty() && fragment.adapter.itemCount <= 5) {
                    InspirationData(null, null, null, null, null, emptyList(), null, null)
                    fragment.pendingImages.addAll(data)
                    fragment.adapter.setInspirations(fragment.pendingImages)
                }
            }
        2 -> {
        Log.i("ErrorLogKeyWords", "Data: " + (arg as KeywordsResponse).keywordsData)
                val dialog2 = arg as KeywordsResponse
                val data2 = dialog2.keywordsData
                if (data2.isNotEmpty()) {
                    val keywords = data2.toMutableList()
                    // The current isReviewPending value is passed before it is set to true, so
                    // only the first non-empty keyword result sees false.
                    fragment.adapter.setWordsData(keywords, fragment.isReviewPending)
                    fragment.isReviewPending = true
                    return
                }
                // With no keywords, the list falls back to a JSON asset parsed by Constants. A
                // missing context, a failed parse or null data ends the call silently.
                val context = fragment.getContext() ?: return
                val readJsonFromAssets = Constants.readJsonFromAssets(context)
                val modelsList =
                    Constants.parseJsonToDataClasses(readJsonFromAssets) ?: return
                val modelsData = modelsList.data ?: return
                val parsedList = modelsData.toMutableList()
                // Preselects the first category so one entry starts highlighted; an empty list
                // leaves none selected.
                if (parsedList.size > 0) parsedList.get(0).category.isSelected = true
                fragment.adapter.setWordsData(parsedList, false)
            }
        3 -> {
        if ((arg as ModelsListState).genModelData.isNotEmpty()) {
                    fragment.adapter.notifyItemChanged(Constants.artModelsPos)
                    // Observation stops after the first non-empty list, so later emissions no
                    // longer redraw the row. An empty list keeps the observer attached for the
                    // next emission.
                    fragment.viewModel?.stylesStateView?.removeObservers(fragment.getViewLifecycleOwner())
                }
            }
        4 -> {
        if ((arg as ImagesResponse).genStyleData.isNotEmpty()) {
                    fragment.adapter.notifyItemChanged(Constants.artModelsPos)
                    // Same rule as kind 3, applied to the avatar style list.
                    fragment.viewModel?.avatarStylesStateView?.removeObservers(fragment.getViewLifecycleOwner())
                }
            }
        5 -> {
        val imageToPromptResult = arg as ImageToPromptResult
                // The loading state that precedes the answer neither fills the prompt nor closes the sheet.
                if (!imageToPromptResult.isLoading && imageToPromptResult.error.isEmpty()) {
                    val mutableListOf = Constants.generateImageModel
                    val data3 = imageToPromptResult.data
                    var caption = data3.caption
                    // A null caption yields an empty prompt.
                    if (caption == null) {
                        caption = ""
                    }
                    mutableListOf.generation_prompt = caption
                    if (data3 != null) {
                        // Clears the caption on the result object once it has been copied into the
                        // prompt.
                        data3.caption = ""
                    }
                    fragment.adapter.notifyItemChanged(Constants.artPromptPos)
                    // On success the dialog closes and the method returns, so the error branch
                    // below is skipped.
                    fragment.promptDialog.dismiss()
                    return
                }
                // Only a non-empty error shows the toast and closes the dialog. A loading state
                // leaves the dialog open.
                if (imageToPromptResult.error != "") {
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.some_error_occurred), Toast.LENGTH_SHORT)
                        .show()
                    fragment.promptDialog.dismiss()
                }
            }
            else -> {
                // Here arg must be the event name as a String.
                fragment.sendAnalyticsEvent(arg as String)
            }
        }
    }
}
