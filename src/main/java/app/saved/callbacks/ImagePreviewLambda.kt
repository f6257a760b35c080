/*
 * Acts as a zero-argument function whose branch is fixed by the index given at construction, so
 * one class can serve as two different callbacks of the preview fragment. Index 0 inflates the
 * preview layout, checks its four required children one after another and wraps them in a typed
 * binding. Every other index closes the preview and yields Unit. Callers get Any back and must
 * cast the binding result themselves.
 */
package app.saved.callbacks

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.saved.ImagePreviewFragment
import com.jsibbold.zoomage.ZoomageView
import app.layout.binding.FragmentImagePreviewBinding
import androidx.viewbinding.ViewBindings

/**
 * Inflates the image preview binding (case 0) or dismisses the preview.
 */
class ImagePreviewLambda(val fragment: ImagePreviewFragment, val caseIndex: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                // Inflating with a null parent and attachToRoot false returns the layout root
                // detached, so whoever uses the binding decides where it is attached.
                val inflate = fragment.layoutInflater.inflate(R.layout.fragment_image_preview, null as ViewGroup?, false)
                // Lookups run in a fixed order and stop at the first failure: if btnBack and ivBg
                // are both absent, only btnBack is named in the exception.
                val findViewById = ViewBindings.findChildViewById<View>(inflate, R.id.btnBack) as ImageView?
                if (findViewById != null) {
                    val findViewById2 = ViewBindings.findChildViewById<View>(inflate, R.id.btnDelete) as ImageView?
                    if (findViewById2 != null) {
                        val findViewById3 = ViewBindings.findChildViewById<View>(inflate, R.id.ivBg) as ImageView?
                        if (findViewById3 != null) {
                            val findViewById4 = ViewBindings.findChildViewById<View>(inflate, R.id.mainImageView) as ZoomageView?
                            if (findViewById4 != null) {
                                // The root cast throws ClassCastException if the layout's top
                                // element is not a ConstraintLayout.
                                return FragmentImagePreviewBinding(inflate as ConstraintLayout, findViewById, findViewById2, findViewById3, findViewById4)
                            }
                            val missingId = inflate.resources.getResourceName(R.id.mainImageView)
                            throw NullPointerException("Missing required view with ID: " + (missingId))
                        }
                        val missingId2 = inflate.resources.getResourceName(R.id.ivBg)
                        throw NullPointerException("Missing required view with ID: " + (missingId2))
                    }
                    val missingId3 = inflate.resources.getResourceName(R.id.btnDelete)
                    throw NullPointerException("Missing required view with ID: " + (missingId3))
                }
                val missingId4 = inflate.resources.getResourceName(R.id.btnBack)
                throw NullPointerException("Missing required view with ID: " + (missingId4))
            }
            else -> {
                // Any index besides 0, such as 1 or -3, lands here.
                fragment.dismissPreview()
                return Unit
            }
        }
    }
}
