/*
 * Builds the lazily held parts of FaqsFragment, picked by kind. Kind 0 yields an FaqAdapter. Any
 * other kind inflates fragment_help_faqs without a parent and wraps it in a RecyclerListBinding.
 * Construction fails unless both the ad container and the recycler view are found and the root is
 * a ConstraintLayout.
 */
package app.help

import app.layout.binding.RecyclerListBinding
import app.media.FaqClickListener
import app.ui.FaqAdapter
import app.util.ViewUtils
import app.util.misc.AdItemBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorlania.ai.image.generator.art.generator.R

class FaqsViewFactory(private val fragment: FaqsFragment, private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val it = fragment;
                FaqAdapter(
                    FaqClickListener(
                        it, 6
                    )
                )
            }
            else -> {
                val fragment = fragment;
                val view = fragment.layoutInflater.inflate(R.layout.fragment_help_faqs, null, false)
                // _id names the view being sought: the ad container first, then the recycler view
                // once the container is found, so the exception reports the first view that is
                // missing.
                var _id = R.id.native_container_faqs
                val _v = ViewUtils.findViewByIdRecursive(R.id.native_container_faqs, view)
                if (_v != null) {
                    val nativeContainerFaqs = AdItemBinding.bind(_v)
                    val recyclerview = ViewUtils.findViewByIdRecursive(R.id.recyclerview, view) as RecyclerView?
                    if (recyclerview != null) {
                        return RecyclerListBinding(
                            view as ConstraintLayout, nativeContainerFaqs,
                            recyclerview
                        )
                    }
                    _id = R.id.recyclerview
                }
                val resourceName = view.resources.getResourceName(_id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }
}
