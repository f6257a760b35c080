/*
 * Handles results for a MiveVanFragment as a one-argument function whose behaviour depends on
 * case. Case 0 treats the data as a generation result: it closes the progress dialog, then either
 * charges coins and opens the result screen, or shows a coin dialog or an error toast. Any other
 * case casts the data to Boolean. When that is true, it shows the generation bottom sheet and
 * starts generation, passing a case-0 instance of this class, so the result comes back here.
 */
package app.mivevan.actions

import android.widget.Toast
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResult
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import app.ui.callbacks.BottomSheetFragment.Companion.showGenerateImageBottomSheet

class GenerateImageCallback(private val fragment:MiveVanFragment
  ,private val isPassed :Boolean
,private val case:Int):(Any?)->Unit {


  override fun invoke(data: Any?) {

    when(case){

      0 ->  {

        fragment.apply {
          // Null data yields a null result, which counts as not set; result?.apply then skips both
          // branches, so only the dialog is dismissed.
          val result = data as GenerateImageResult?
          getGenerateImageDialog().dismiss()
          val isImageSet =
            (result?.data != null)

          if (!isImageSet) {

            result?.apply {
              // Status "9199" opens the not-enough-coins dialog, wired to GeneratorFragmentAction
              // cases 3 (coins screen), 5 (free generation path) and 6 (coin-state refresh).
              if (status == "9199") {
                showNotEnoughCoinsDialog(NoOpUnitFunction.NOOP_7,
                  GeneratorFragmentAction(fragment, 3),
                  GeneratorFragmentAction(fragment, 5),
                  GeneratorFragmentAction(fragment, 6)
                )
              } else {

                sendAnalyticsEvent("generate_image_unsuccessful")
                activity?.let {
                  // When the result carries no message, a generic error string is shown instead.
                  Toast.makeText(it, message ?: getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show()
                }
              }
            }
          } else {
            // While MainActivity.isPaused is true, a successful result is dropped: no charge, no
            // event and no navigation.
            if (!MainActivity.isPaused) {
              // isPassed is true when generation came through the free path in
              // GeneratorFragmentAction case 4, so no coins are charged.
              if (!isPassed) {
                preferences.useUserCoins(Constants.coinsForGeneration)
              }
              sendAnalyticsEvent("generate_image_successful")
              navigateTo(R.id.action_miveVanFragment_to_miveVanResultFragment, R.id.miveVanResultFragment)
            }
          }

        }
      }

      else  ->

          if (data as Boolean) {

            // A false value does nothing.
            with(fragment){

              // Cancelling the sheet runs action 1, which cancels the request; dismissing it runs
              // action 2, which refreshes the first adapter item.
              showGenerateImageBottomSheet(fragment,
                cancelRequest = GeneratorFragmentAction(fragment,1),
                dismissCallback = GeneratorFragmentAction(fragment,2))

            // The case-0 callback carries the same isPassed, so a free generation stays uncharged
            // when its result arrives.
            viewModel?.generateImage(Constants.generateImageModel,isGalbeRio = false,isPassed = isPassed,
              MiveVanCallbacks(fragment,6)
              , GenerateImageCallback(fragment,isPassed,0)
            )}

          }


    }
  }
}
