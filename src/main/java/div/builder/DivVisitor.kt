/*
 * Routes a div model to a per-type visit hook and returns whatever that hook produces. resolveDiv
 * is the single entry point: it checks the runtime type of the div and calls the matching visit
 * method, or calls resolve directly for types that have no hook. Every hook defaults to resolve,
 * so a subclass overrides only the hooks for the types it treats specially and implements resolve
 * as the common fallback.
 */
package div.builder

import expressions.ExpressionResolver
import app.json.DivAction
import app.json.DivBase
import app.json.DivContainer
import app.json.DivCustom
import app.json.DivFrame
import app.json.DivGallery
import app.json.DivIndicator
import app.json.DivPager
import app.json.DivSeparator
import app.json.DivSize
import app.json.DivSlider
import app.json.DivSpacer
import app.json.DivState
import app.json.DivTabs
import app.json.DivText
import app.json.DivTooltip
import app.json.DivVideo
import app.json.DivWrap

abstract class DivVisitor {

    /**
     * Default hook that hands the container to resolve unchanged; a subclass overrides it to
     * handle containers differently, and each visit method below follows the same pattern.
     */
    open fun visitContainer(data: DivContainer, resolver: ExpressionResolver): Any? {
        return resolve(data, resolver)
    }

    open fun visitFrame(data: DivFrame, resolver: ExpressionResolver): Any? {
        return resolve(data, resolver)
    }

    open fun visitIndicator(data: DivIndicator, resolver: ExpressionResolver): Any? {
        return resolve(data, resolver)
    }

    open fun visitPager(data: DivPager, resolver: ExpressionResolver): Any? {
        return resolve(data, resolver)
    }

    open fun visitSlider(data: DivSlider, resolver: ExpressionResolver): Any? {
        return resolve(data, resolver)
    }

    open fun visitSeparator(data: DivSeparator, resolver: ExpressionResolver): Any? {
        return resolve(data, resolver)
    }

    open fun visitTabs(data: DivTabs, resolver: ExpressionResolver): Any? {
        return resolve(data, resolver)
    }

    open fun visitText(data: DivText, resolver: ExpressionResolver): Any? {
        return resolve(data, resolver)
    }

    open fun visitVideo(data: DivVideo, resolver: ExpressionResolver): Any? {
        return resolve(data, resolver)
    }

    open fun visitWrap(data: DivWrap, resolver: ExpressionResolver): Any? {
        return resolve(data, resolver)
    }

    open fun visitGallery(data: DivGallery, resolver: ExpressionResolver): Any? {
        return resolve(data, resolver)
    }

    open fun visitState(data: DivState, resolver: ExpressionResolver): Any? {
        return resolve(data, resolver)
    }

    /**
     * The when has no else branch, so the compiler requires the listed subtypes to cover every
     * DivBase, and a new subtype needs a branch here. Action, custom, size, spacer and tooltip
     * divs have no hook and go straight to resolve.
     */
    fun resolveDiv(div: DivBase, resolver: ExpressionResolver): Any? =
        when (div) {
            is DivAction -> resolve(div, resolver)
            is DivContainer -> visitContainer(div, resolver)
            is DivCustom -> resolve(div, resolver)
            is DivFrame -> visitFrame(div, resolver)
            is DivGallery -> visitGallery(div, resolver)
            is DivIndicator -> visitIndicator(div, resolver)
            is DivPager -> visitPager(div, resolver)
            is DivSeparator -> visitSeparator(div, resolver)
            is DivSize -> resolve(div, resolver)
            is DivSlider -> visitSlider(div, resolver)
            is DivSpacer -> resolve(div, resolver)
            is DivState -> visitState(div, resolver)
            is DivTabs -> visitTabs(div, resolver)
            is DivText -> visitText(div, resolver)
            is DivTooltip -> resolve(div, resolver)
            is DivVideo -> visitVideo(div, resolver)
            is DivWrap -> visitWrap(div, resolver)
        }

    /**
     * Fallback for every div without an overriding hook; it receives the same resolver given to
     * resolveDiv, and its result is returned to the caller unchanged.
     */
    abstract fun resolve(div: DivBase, resolver: ExpressionResolver): Any?
}
