/*
 * Returns, on each no-argument invoke, an object chosen by tim. Values 0, 1, 3, 5, 6, 7 and any
 * value not listed create a new BottomSheetDialog with R.style.BottomSheetDialog. Value 4 creates
 * a plain Dialog and 13 creates a Dialog with that style. Values 2, 9, 10 and 11 dismiss one of
 * the fragment's existing dialogs and return what dismiss returns, 8 returns the result of
 * refreshEthereumStatus, and 12 returns the fragment itself. Because the return type is Any,
 * callers must cast the result to what their tim produces.
 */
package app.ui.callbacks

import android.app.Dialog
import com.dorlania.ai.image.generator.art.generator.R
import com.google.android.material.bottomsheet.BottomSheetDialog

// dialog providers and dismiss actions selected by tim
class ProviderFunction(val fragment:BottomSheetFragment,val tim:Int):()->Any{
    /**
     * The branches that create dialogs call requireContext, which throws IllegalStateException
     * when the fragment is not attached to a context.
     */
    override fun invoke(): Any {
       if(tim==0){
           return   BottomSheetDialog(
               fragment.requireContext(),
               R.style.BottomSheetDialog
           )
       }else if(tim==1){
           return BottomSheetDialog(
               fragment.requireContext(),
               R.style.BottomSheetDialog
           )
       }else if(tim==2){
           return fragment.getNotEnoughCoinsDialog().dismiss()
       }else if(tim==3){
           return BottomSheetDialog(
               fragment.requireContext(),
               R.style.BottomSheetDialog
           )
       }else if(tim==4){
           return Dialog(fragment.requireContext())
       }else if(tim==5){
           return BottomSheetDialog(
               fragment.requireContext(),
               R.style.BottomSheetDialog
           )
       }else if(tim==6){
           return BottomSheetDialog(
               fragment.requireContext(),
               R.style.BottomSheetDialog
           )
       }else if(tim==7)
      {
          return BottomSheetDialog(
              fragment.requireContext(),
              R.style.BottomSheetDialog
          )

      }else if(tim==8){
          return fragment.refreshEthereumStatus()
      }else if(tim==9){
          // The cancel event is sent before the image format dialog is dismissed.
          fragment.sendAnalyticsEvent("image_setting_cancel")
          return fragment.getImageFormatDialog().dismiss()
      }else if(tim==10){
          // The rate-us closed event is sent before the dialog is dismissed, as with tim 9.
          fragment.sendAnalyticsEvent("rate_us_closed")
         return fragment.getRateUsDialog().dismiss()
      }else if(tim==11){
          return  fragment.getLoadingDialog().dismiss()
      }
       else if(tim==12){
          // Returns the fragment itself, not a dialog.
          return  fragment
      }else  if(tim==13){
           return Dialog(fragment.requireContext(),R.style.BottomSheetDialog)
       }
        else{
          return    BottomSheetDialog(
              fragment.requireContext(),
              R.style.BottomSheetDialog
          )
       }
    }

}
