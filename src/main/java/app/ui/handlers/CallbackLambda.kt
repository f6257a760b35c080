/*
 * Routes one callback object to one of two UI actions chosen by caseId: showing a picked image
 * file in a panel binding, or launching a speech intent. It is both a function type and a LiveData
 * Observer, and onChanged forwards to invoke, so the same instance can be observed or called
 * directly.
 */
package app.ui.handlers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.layout.binding.ListPanelBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.AvatarFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat
import java.io.File

/**
 * Single-argument callback shared by several call sites; [caseId] selects the action,
 * and [first], [second] and [third] hold the captured values.
 */
class CallbackLambda(
    val caseId: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : (Any?) -> Any?, Observer<Any?> {

    /**
     * Stores activity as first, fragment as second and hostActivity as third with caseId 1; case 1
     * takes the launcher from second and the message string from third.
     */
    constructor(
        fragment: ImageToImageFragment,
        activity: FragmentActivity,
        hostActivity: FragmentActivity
    ) : this(1, activity, fragment, hostActivity)

    override fun onChanged(value: Any?) {
        invoke(value)
    }

    override fun invoke(it: Any?): Any? {
        when (caseId) {
            0 -> {
                // A non-null File loads into the preview and hides the add icon. A null File
                // clears the preview and shows the add icon again.
                val file = it as File?
                val binding = second as ListPanelBinding
                if (file != null) {
                    Glide.with(first as FragmentActivity)
                        .load(file)
                        .into(binding.sectionOne.ivPreview)
                    binding.sectionOne.ivAdd.visibility = View.GONE
                    with(third as AvatarFragment) {
                        // If the AvatarFragment has no context, the background and card enabling
                        // are skipped, but the preview image is still loaded.
                        context?.let {
                            binding.container.background =
                                ContextCompat.getDrawable(it, R.drawable.btn_generate_active_bg)
                            binding.container.background =
                                ContextCompat.getDrawable(it, R.drawable.btn_generate_active_bg)
                            binding.cardView.isEnabled = true
                        }
                    }
                } else {
                    binding.sectionOne.ivPreview.setImageDrawable(null)
                    binding.sectionOne.ivAdd.visibility = View.VISIBLE
                }
            }

            1 -> {
                val intent = it as Intent?
                if (intent != null) {
                    // ActivityNotFoundException from launch is caught silently, so no toast
                    // appears; the toast shows only for a null intent.
                    try {
                        (second as ImageToImageFragment).speechLauncher.launch(intent)
                    } catch (e: ActivityNotFoundException) {
                        // ignore
                    }
                } else {
                    val proText = (third as FragmentActivity).getString(R.string.you_dont_have_app_for_speech)
                    Toast
                        .makeText(first as FragmentActivity, proText, Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Every caseId returns Unit, including values other than 0 and 1, which do nothing.
        return Unit
    }
}
