/*
 * Passes a tile tap to the adapter's onClick listener with the template captured at bind time; as
 * a no-argument function it can be used directly as a click handler.
 */
package app.ui

import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.Template

class TemplateClickAction(
    val adapter: CategoryAdapter,
    position: Int,
    val template: Template,
    val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> adapter.onClick.onTemplateSelected(template)
            else -> adapter.onClick.onTemplateSelected(template)
        }
    }
}
