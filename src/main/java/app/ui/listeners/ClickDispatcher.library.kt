/*
 * Dispatches a click to one of many handlers by actionType, casting the untyped target to the type
 * its branch expects. The branches cover clearing a text field, toggling a password field,
 * drop-downs, a tab selector, forwarding header clicks and an overflow popup menu built on the
 * spot. The rest cover sheet state, gated actions, FAQ ad links, native ad cards and ad view
 * clicks. Each branch trusts actionType to match target's real type; a mismatch fails with
 * ClassCastException at the cast. Codes with no branch, such as 5 to 7, 9 and 10, fall to the else
 * branch, which casts target to VideoView.
 */
package app.ui.listeners

// The library branches of ClickDispatcher.onClick (Material text field and dropdown, AppCompat,
// DivKit's overflow menu, InMobi, AppLovin, Yandex and other ad SDK internals), moved here unchanged;
// no caller in the program creates them. This file stays out of the build.

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.f0
import app.actions.ActionHelpers
import app.actions.MenuItemClickHandler
import app.actions.OverflowMenuBinder
import app.ads.AdActionHandler
import app.ads.AdEventSource
import app.ads.BaseAvatarFragment
import app.ads.GenerationCoroutine
import app.ads.NativeAdSection
import app.ads.NativeCard
import app.ads.TrackingSender
import app.ads.VideoView
import app.coroutines.DispatcherRegistry
import app.coroutines.Launchers
import app.database.query.FaqItemBinding
import app.engine.ActionSheetDispatcher
import app.engine.EngineController
import app.engine.SheetState
import app.galberio.SwapDialogHandler
import app.galberio.TapResetTask
import app.handlers.ConditionalActionHandler
import app.logging.Logger
import app.mainthread.MainDispatcherHolder
import app.menu.PopupDismissRelay
import app.menu.PopupMenuModel
import app.menu.PopupMenuPresenter
import app.menu.callback.PopupMenuCallback
import app.model.MenuOption
import app.tutorial.GalbeRioProcessor
import app.ui.callbacks.BottomSheetFragment
import app.ui.header.HeaderTouchHandler
import app.ui.menu.OverflowMenuHelper
import app.ui.popup.TabSelector
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapSelectionFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.new_onboarding.BaseOnboardingFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.bumptech.glide.c_2
import com.google.android.material.datepicker.n_2
import com.google.firebase.messaging.o_2
import com.inmobi.media.Y7
import com.inmobi.media.b2_2
import com.inmobi.media.z6_2
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity

private fun clickDispatcherLibraryBranches(target: Any, actionType: Int, v: android.view.View) {
        // Cases 0 to 4, 14, 15 and 17 act on target alone and never read the clicked view v.
        when (actionType) {
            0 -> {
                val holder = target as TextFieldListener
                // If there is no edit text, nothing is cleared and the icon is left as it is.
                holder.editText?.let { input ->
                    input.text?.clear()
                    // The icon is refreshed after the clear, so it reflects the now empty text.
                    holder.refreshIconState()
                }
            }
            1 -> {
                (target as KeyboardVisibilityListener).toggleDropdown()
            }
            2 -> {
                val l = target as SignInHandler
                l.passwordField?.let { input ->
                    val pos = input.selectionEnd
                    // A password transformation hides the text. Removing it shows plain text, and
                    // any other state is set back to hidden.
                    if (l.passwordField?.transformationMethod is android.text.method.PasswordTransformationMethod) {
                        l.passwordField?.transformationMethod = null
                    } else {
                        l.passwordField?.transformationMethod = android.text.method.PasswordTransformationMethod.getInstance()
                    }
                    // The selection end read before the toggle is set again afterwards. The -1
                    // that selectionEnd gives when there is no selection is skipped.
                    if (pos >= 0) l.passwordField?.setSelection(pos)
                    l.refreshIconState()
                }
            }
            3 -> {
                val h = target as TabSelector
                // The current selection is bound before the dropdown opens, and the list scrolls
                // back to its first item after the header.
                h.selectedItem?.let { ActionHelpers.bindSelection(h, it) }
                h.dropdown.apply {
                    listView?.setSelectionAfterHeaderView()
                    show()
                }
            }
            4 -> {
                val h = target as HeaderTouchHandler
                // The click is performed on targetView, not on the header view v that received it.
                val bv = h.targetView
                // A disabled target view is never clicked on the header's behalf.
                if (bv.isEnabled) {
                    bv.performClick()
                }
            }
            8 -> {
                val mc = target as o_2
                val context = v.context
                val helper = OverflowMenuHelper().apply {
                    this.context = context
                    anchor = v
                }
                val menuBuilder = PopupMenuModel(context)
                helper.menu = menuBuilder
                // The callback and dismiss relay point back at the helper, so menu events and
                // dismissal reach the same helper that owns the popup.
                menuBuilder.callback = PopupMenuCallback(helper)
                val popup = PopupMenuPresenter(R.attr.popupMenuStyle, context, v, menuBuilder, false)
                helper.popupHelper = popup
                popup.dropDownGravity = 83
                popup.dismissListener = PopupDismissRelay(helper, 1)
                (mc.f as OverflowMenuBinder?)?.let { sh ->
                    val renderContext = sh.context
                    // renderView and the resolver come from the binder's context and are shared by
                    // every item's click handler.
                    val renderView = renderContext.view
                    val menu = helper.menu as PopupMenuModel
                    @Suppress("UNCHECKED_CAST")
                    for (opt in sh.items as List<MenuOption>) {
                        // The item's index is taken before it is added.
                        val size = menu.items.size
                        val title = opt.title
                        val resolver = renderContext.resolver
                        // Every item is added with group, id and order 0, so items are told apart
                        // only by the index given to their handler; the third option, for example,
                        // gets index 2.
                        val item = menu.addItem(0, 0, 0, title.evaluate(resolver) as CharSequence)
                        val handler = sh.actionHandler
                        item.clickListener = MenuItemClickHandler(renderView, opt, resolver, handler, size)
                    }
                }
                val shownPopup = helper.popupHelper as PopupMenuPresenter
                // A second click while the menu is open does not show it again.
                if (!shownPopup.isShowing()) {
                    // The presenter cannot place a popup without an anchor view, so a missing
                    // anchor fails here instead of showing nothing.
                    if (shownPopup.anchorView == null) throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                    shownPopup.showPopup(0, 0, false, false)
                }
            }
            11 -> Y7.a(target as Y7, v)
            12 -> b2_2.a(target as b2_2, v)
            13 -> z6_2.a(target as z6_2, v)
            14 -> {
                val h = target as ActionSheetDispatcher
                val engine = h.engine
                // Only the first field of the sheet state is set to true. The rest is copied
                // unchanged.
                engine.setState((engine.state as SheetState).copy(true))
            }
            15 -> {
                val h = target as ConditionalActionHandler
                // The action runs only while the settings allow clicks.
                if (h.settings.isClickEnabled) h.performAction()
            }
            16 -> {
                MaxNativeAdView.b(target as MaxNativeAd, v)
            }
            17 -> {
                (target as n_2).e()
                throw NullPointerException()
            }
            18 -> {
                IntegrationInspectorActivity.d(target as IntegrationInspectorActivity, v)
            }
            19 -> {
                val h = target as FaqItemBinding
                val context = v.context
                val provider = h.adAction as AdActionHandler?
                if (provider == null) {
                    (h.fallbackUrl as String?)?.let { c_2.a(it, null, null, null, context) }
                } else if (!provider.isConsumed()) {
                    provider.open(context)
                }
            }
            20 -> {
                val host = (target as GenerationCoroutine).holder.recyclerView as BaseAvatarFragment
                // Clicks are ignored while blocked or not clickable, and also when the view is not
                // an item of the layout.
                if (!host.clicksBlocked && host.isClickable) {
                    val layoutManager = host.cardLayoutManager
                    val itemView = layoutManager.G(v)
                    if (itemView != null && host.cardClickListener != null) {
                        val p = f0.Y(itemView)
                        // A negative adapter position means the item is detached or pending
                        // layout, so no click is sent.
                        if (p >= 0) {
                            // cardClickListener has only been checked for null so far. Here it is
                            // cast to AdEventSource and its engine to EngineController, and a
                            // mismatch fails on the cast.
                            val engine = (host.cardClickListener as AdEventSource).engine as EngineController
                            Logger.debug(null, "NativeAdEngine: Click on native card received")
                            val section = engine.section as NativeAdSection
                            val items = section.cards()
                            // The card list can be shorter than the adapter. An out-of-range
                            // position skips the engine click, but tracking is still sent.
                            if (p >= 0 && p < items.size) {
                                // Every card is handled with the same fixed extra arguments, null
                                // and 1, plus the item view's context.
                                engine.handleClick(items[p] as NativeCard, null, 1, itemView.context)
                            }
                            val context = itemView.context
                            if (context != null) {
                                // Only the section's click events are sent, using the item view's
                                // context; a null context skips tracking.
                                TrackingSender.send(context, section.tracking.eventsFor("click"))
                            }
                        }
                    }
                }
            }
            21 -> {
                // Call-to-action clicks are reported as type 2, any other view as type 1.
                (target as AdEventSource).onAdViewClick(v, if (v.id != R.id.nativeads_call_to_action) 1 else 2)
            }
            else -> {
                (target as VideoView).controller?.handleClick()
            }
        }
}
