/*
 * Serves SavedDetailFragment as a no-argument function whose result depends on the case index
 * fixed at construction. Index 0 builds the image-path adapter, 1 inflates and checks the detail
 * layout into a SavedDetailBinding, 2 creates the bottom sheet dialog, 3 navigates back, and any
 * other index dismisses the delete dialog. Callers get Any and must cast to the type their index
 * yields; cases 3 and up yield Unit.
 */
package app.saved.callbacks

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.ui.ImagePathAdapter
import app.wrapper.TaggedDelegate
import app.layout.binding.SavedDetailBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.saved.SavedDetailFragment
import kotlin.jvm.internal.Lambda

/**
 * Extends Lambda with arity 0 and implements Function0, so an instance can be stored or passed
 * wherever a () -> Any is expected, for example as a click handler.
 */
internal class SavedDetailLambda(
    private val fragment: SavedDetailFragment,
    private val caseIndex: Int
) : Lambda<Any>(0), Function0<Any> {

    override operator fun invoke(): Any = when (caseIndex) {

        0 -> {
            ImagePathAdapter(TaggedDelegate(fragment, 8))
        }
        1 -> {
            // Inflated with no parent and not attached, so the caller decides where the root goes.
            // The root must be a ConstraintLayout or the cast below throws ClassCastException.
            val rootView = fragment.layoutInflater.inflate(R.layout.fragment_saved_detail, null, false)
            // Every required view is looked up in turn; the id of the first missing one is reported
            var missingId = R.id.btnBack
            // The labelled run lets any missing view exit only this block with null, leaving
            // missingId on the id that failed. Views such as constraintLayout4 and the textView
            // ids are only checked for presence and are not passed to the binding.
            val binding = run bind@{
                val btnBack = rootView.findViewById<ImageView>(R.id.btnBack) ?: return@bind null
                missingId = R.id.btnDelete
                val btnDelete = rootView.findViewById<ImageView>(R.id.btnDelete) ?: return@bind null
                missingId = R.id.constraintLayout4
                rootView.findViewById<ConstraintLayout>(R.id.constraintLayout4) ?: return@bind null
                missingId = R.id.group_art
                val groupArt = rootView.findViewById<Group>(R.id.group_art) ?: return@bind null
                missingId = R.id.imageView
                val imageView = rootView.findViewById<ImageFilterView>(R.id.imageView) ?: return@bind null
                missingId = R.id.imageViewBg
                val imageViewBg = rootView.findViewById<ImageFilterView>(R.id.imageViewBg) ?: return@bind null
                missingId = R.id.rv_results
                val rvResults = rootView.findViewById<RecyclerView>(R.id.rv_results) ?: return@bind null
                missingId = R.id.textView10
                rootView.findViewById<TextView>(R.id.textView10) ?: return@bind null
                missingId = R.id.textView101
                rootView.findViewById<TextView>(R.id.textView101) ?: return@bind null
                missingId = R.id.textView102
                rootView.findViewById<TextView>(R.id.textView102) ?: return@bind null
                missingId = R.id.textView103
                rootView.findViewById<TextView>(R.id.textView103) ?: return@bind null
                missingId = R.id.textView104
                rootView.findViewById<TextView>(R.id.textView104) ?: return@bind null
                missingId = R.id.textView105
                rootView.findViewById<TextView>(R.id.textView105) ?: return@bind null
                missingId = R.id.textView19
                rootView.findViewById<TextView>(R.id.textView19) ?: return@bind null
                missingId = R.id.tvAspectRatio
                val tvAspectRatio = rootView.findViewById<TextView>(R.id.tvAspectRatio) ?: return@bind null
                missingId = R.id.tvCfg
                val tvCfg = rootView.findViewById<TextView>(R.id.tvCfg) ?: return@bind null
                missingId = R.id.tvNegativePrompt
                val tvNegativePrompt = rootView.findViewById<TextView>(R.id.tvNegativePrompt) ?: return@bind null
                missingId = R.id.tvPrompt
                val tvPrompt = rootView.findViewById<TextView>(R.id.tvPrompt) ?: return@bind null
                missingId = R.id.tvSamplingMethod
                val tvSamplingMethod = rootView.findViewById<TextView>(R.id.tvSamplingMethod) ?: return@bind null
                missingId = R.id.tvSamplingScale
                val tvSamplingScale = rootView.findViewById<TextView>(R.id.tvSamplingScale) ?: return@bind null
                missingId = R.id.tvStyle
                val tvStyle = rootView.findViewById<TextView>(R.id.tvStyle) ?: return@bind null
                // Reached only when all 21 lookups succeed; the binding takes the root plus 13 of
                // those views.
                SavedDetailBinding(
                    rootView as ConstraintLayout,
                    btnBack,
                    btnDelete,
                    groupArt,
                    imageView,
                    imageViewBg,
                    rvResults,
                    tvAspectRatio,
                    tvCfg,
                    tvNegativePrompt,
                    tvPrompt,
                    tvSamplingMethod,
                    tvSamplingScale,
                    tvStyle
                )
            }
            // Example: if tvCfg is absent, missingId is R.id.tvCfg and getResourceName turns it
            // into the full package:id/tvCfg name for the message.
            binding ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
            )
        }
        2 -> {
            // requireContext throws IllegalStateException when the fragment is not attached, so
            // this case must run while it is.
            BottomSheetDialog(fragment.requireContext(), R.style.BottomSheetDialog)
        }
        3 -> {
            // Case 3, the back button, leaves the detail.
            fragment.navigateBack()
            // Unit is returned so this branch still yields a value of type Any like the others.
            Unit
        }
        else -> {
            // Any index other than 0 to 3 (the delete dialog's cancel) dismisses that dialog.
            fragment.deleteDialog.dismiss()
            Unit
        }
    }
}
