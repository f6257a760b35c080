/*
 * Serves one SingleCategoryFragment through three zero-argument steps chosen by type. Type 0
 * builds a CategoryAdapter around a ProxyAdapter of the fragment. Type 1 inflates the category
 * layout and binds its views into a SingleCategoryBinding. Any other type calls navigateBack. Each
 * invoke recomputes its result, so repeated calls of type 0 or 1 produce new objects.
 */
package app.galberio

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.media.ProxyAdapter
import app.ui.CategoryAdapter
import app.util.misc.AdItemBinding
import app.layout.binding.SingleCategoryBinding
import app.util.ViewUtils as ViewFinder
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SingleCategoryFragment
import kotlin.jvm.internal.Lambda

class SingleCategoryLambda(
    @JvmField val fragment: SingleCategoryFragment,
    @JvmField val type: Int
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        val type = this.type
        val singleCategoryFragment = this.fragment
        when (type) {
            // A new adapter is built on every invoke, so the same instance is reused only if the
            // caller stores it.
            0 -> return CategoryAdapter(ProxyAdapter(singleCategoryFragment), true)
            1 -> {
                // The layout is inflated with a null parent and attachToRoot false, giving a
                // detached root that the binding later casts to ConstraintLayout; a root of any
                // other type throws ClassCastException there.
                val view = singleCategoryFragment.layoutInflater.inflate(R.layout.fragment_face_category, null, false)
                // Tracks the id of the view being looked up so a missing one can be reported
                var missingId = R.id.btnBack
                val backButton = ViewFinder.findChildViewById(R.id.btnBack, view) as ImageView?
                if (backButton != null) {
                    missingId = R.id.loading_progress
                    val progressBar = ViewFinder.findChildViewById(R.id.loading_progress, view) as ProgressBar?
                    if (progressBar != null) {
                        missingId = R.id.native_ad_container
                        val adContainer = ViewFinder.findChildViewById(R.id.native_ad_container, view)
                        if (adContainer != null) {
                            // The ad container is passed on as a nested AdItemBinding rather than
                            // as a raw view.
                            val adItemBinding = AdItemBinding.bind(adContainer)
                            missingId = R.id.recyclerview
                            val recyclerView = ViewFinder.findChildViewById(R.id.recyclerview, view) as RecyclerView?
                            if (recyclerView != null) {
                                missingId = R.id.toolbar
                                // The toolbar is looked up only to require its presence; it is not
                                // stored in the binding.
                                if ((ViewFinder.findChildViewById(R.id.toolbar, view) as ConstraintLayout?) != null) {
                                    missingId = R.id.tvCategory
                                    val categoryText = ViewFinder.findChildViewById(R.id.tvCategory, view) as TextView?
                                    if (categoryText != null) {
                                        missingId = R.id.tvError
                                        val errorText = ViewFinder.findChildViewById(R.id.tvError, view) as TextView?
                                        if (errorText != null) {
                                            // Reached only when all seven lookups succeed; the
                                            // arguments are positional, so their order must match
                                            // the SingleCategoryBinding constructor.
                                            return SingleCategoryBinding(view as ConstraintLayout, backButton, progressBar, adItemBinding, recyclerView, categoryText, errorText)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Any null lookup lands here with missingId set to the first absent view; a layout
                // lacking only tvError reports tvError, and getResourceName turns the integer id
                // into its package:type/name form.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                // Type 2 and any other value outside 0 and 1, negatives included, land here.
                singleCategoryFragment.navigateBack()
                return Unit
            }
        }
    }
}
