/*
 * Handles a template pick by reaching the fragment through the adapter's click listener. It logs
 * an analytics event, stores the template and sets useTemplate on the view model, and then
 * navigates.
 */
package app.galberio

import app.media.FaqClickListener
import app.ui.GalbeRioCategoryAdapter
import app.ui.TemplateSelectListener
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.Template
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.GalbeRioFragment

/**
 * The face-swap list's template click (kind 1 of the merged FaqClickListener, whose target is the
 * list adapter): the chosen template is kept in the view model and the swap screen opens.
 */
class TemplateClickListener(target: Any?, kind: Int) : FaqClickListener(target, kind), TemplateSelectListener {
    override fun onTemplateSelected(template: Template) {
        val listener = (target as GalbeRioCategoryAdapter).onClick
        (listener.target as GalbeRioFragment).let { fragment ->
            fragment.sendAnalyticsEvent("template_selection")
            // Without a view model nothing is stored, but navigation below still runs.
            fragment.galbeRioViewModel?.let { model ->
                model.selectedTemplate = template
                model.useTemplate = true
            }
            // Navigation runs after the view model is updated, so the selected template is already
            // in place when the swap screen opens.
            GalbeRioNavigationAction(fragment, 0)()
        }
    }
}
