package app.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ui.callbacks.BottomSheetFragment
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.databinding.FragmentResultBinding
import com.dorlania.ai.image.generator.art.generator.databinding.LayoutAddPromptBinding
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.DataX
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.Word
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment

/**
 * One click listener class for many views. kind picks the branch, and first and second must match
 * the casts in that branch. The library branches of the merged class (kinds 5 and up) stand in
 * MultiClickListener.library.kt, which the build leaves out.
 */
class MultiClickListener : View.OnClickListener {
    val kind: Int
    val first: Any?
    val second: Any?
    override fun onClick(v: View?) {
        when(kind){
            0 ->{
                // The prompt row of the text-to-image list: a click opens or closes it.
                val itemBinding = first as LayoutAddPromptBinding
                val adapter = second as MiveVanAdapter
                // An expanded (or expanding) layout collapses; any other state expands it.
                if(itemBinding.expandableLayout.isExpanded) {
                    itemBinding.ivArrow.setImageResource(R.drawable.arrow_down)
                    itemBinding.expandableLayout.setExpanded(false)
                    adapter.promptExpanded = false
                }else {
                    adapter.promptExpanded = true
                    itemBinding.ivArrow.setImageResource(R.drawable.arrow_up)
                    itemBinding.expandableLayout.setExpanded(true)
                }
            }
            1 ->{
                val w = first as Word
                val adapter = second as MixedItemAdapter
                // A keyword that is already selected does nothing on click.
                if(!w.isSelected) {
                    try {
                        @Suppress("UNCHECKED_CAST")
                        (adapter.listener as (String) -> Unit)(w.word)
                    } catch (e: Exception) {
                        // failures are ignored
                    }
                }
            }
            2 ->{
                val adapter = first as MixedItemAdapter
                val ins = second as DataX
                try {
                    // Clears every category first so that only the tapped one is left selected.
                    for(i in adapter.items){
                        (i as DataX).category.isSelected = false
                    }
                    ins.category.isSelected = true
                    adapter.notifyDataSetChanged()
                    // The listener shows the words of the tapped category.
                    @Suppress("UNCHECKED_CAST")
                    (adapter.listener as (DataX) -> Unit)(ins)
                }catch (e:Exception){
                    // failures are ignored
                }
            }
            3 ->{
                // The result screen's "original" button: the page on screen shows its original
                // scale.
                val resultFragment = first as MiveVanResultFragment
                val secondTouch = second as FragmentResultBinding
                resultFragment.sendAnalyticsEvent("upscale_1x")
                resultFragment.miveVanResultViewPagerAdapter.showUpscaled(1, resultFragment.currentPosition)
                val context = resultFragment.getActivity()
                // When the fragment has no activity, the button reset, the selected background and
                // the text colour are all skipped. The event log and the page change still run.
                if(context!=null) {
                    resultFragment.resetActionButtons(context)
                    secondTouch.tvOriginal.setBackground(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.gradient_selected
                        )
                    )
                    secondTouch.tvOriginal.setTextColor(ContextCompat.getColor(context, R.color.always_white))
                }
            }

            4 ->{
                val self = first as BottomSheetFragment
                val context = second as FragmentActivity
                if (self.permissionDialog != null) {
                    self.permissionDialog!!.dismiss()
                }
                val myAppSettings = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
                        "package",
                        context.packageName,
                        null
                    )
                )
                // NEW_TASK lets this start the app's system settings page in its own task.
                myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                self.startActivity(myAppSettings)
            }
        }
    }

    constructor(kind: Int, item:Any, adapter: Any){
        this.kind = kind
        this.first = item
        this.second = adapter
    }

    /**
     * Extra constructor form: kind1 sets the branch, and the kind argument is ignored.
     */
    constructor(item:Any, adapter: Any,kind: Int, kind1: Int){
        this.kind = kind1
        this.first = item
        this.second = adapter
    }
}
