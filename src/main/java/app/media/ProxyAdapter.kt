package app.media

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.ui.TemplateSelectListener
import app.ui.callbacks.BottomSheetFragment
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.Template
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SingleCategoryFragment
import onboarding.OnboardingPage
import templates.DeferredAction

/**
 * Single adapter whose behaviour depends on which constructor ran: each method casts wrapped to
 * the one type it expects, so calling a method that does not match the constructor used fails with
 * ClassCastException. It wraps the face-swap category screen as its template click listener, or
 * the tools screen as the tools list's listener. The library branches of the merged class stand
 * in ProxyAdapter.library.kt, which the build leaves out.
 */
class ProxyAdapter : TemplateSelectListener {
    var wrapped: Any? = null

    constructor(target: Any?) {
        wrapped = target
    }

    override fun onTemplateSelected(item: Template) {
        val wrapped = wrapped as SingleCategoryFragment
        wrapped.sendAnalyticsEvent("template_selection")
        wrapped.runAfterAd(
            DeferredAction(
                25, wrapped,
                item
            )
        )

    }

    /**
     * A tools row's button: the face swap row (id 0) and the avatar row (id 1) open their screens;
     * the upcoming row opens nothing.
     */
    fun onToolSelected(tool: OnboardingPage) {
        val fragment = wrapped as BottomSheetFragment
        when (tool.id) {
            0 -> fragment.navigateTo(null, R.id.galbeRioFragment)
            1 -> fragment.navigateTo(null, R.id.avatarFragment)
        }
    }

    fun hideKeyboard() {
        // With no wrapped view this call does nothing.
        val view = wrapped as View?
        view?.let { currentView ->
            val imm =
                currentView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentView.windowToken, 0)
        }
    }
}
