/*
 * Routes a view's touch events to one of several handlers, chosen by an integer kind fixed at
 * construction, and casts the shared target to the type that kind expects. Kind 0 toggles a
 * dropdown on release and times repeated releases. Kinds 1 and 2 delegate to one callback or to a
 * list of them. Kind 4 returns the result of MRAIDAdWidget.a. Kind 5 and all other kinds filter
 * events for a web-view gesture detector and record user clicks on the relay's ad view. A target
 * of the wrong type for its kind fails with ClassCastException only when the first touch arrives.
 */
package app.ui.listeners

import android.view.MotionEvent
import android.view.View
import app.ads.BannerAdView
import app.ads.MraidAdView
import app.ads.WebViewGestureDetector
import app.ads.relay.UserClickRelay
import app.logging.Logger
import app.touch.TouchCallback
import com.vungle.ads.internal.ui.view.MRAIDAdWidget

/**
 * The library branches of app.ui.listeners.TouchDispatcher (AppCompat's drop-down, DivKit, Vungle
 * and MRAID web views), moved here unchanged; its prompt-scroll branch (kind 3) stands in
 * TouchDispatcher.kt. This file stays out of the build.
 *
 * Shared touch listener; [actionType] selects which handler runs for [target].
 */
class TouchDispatcher(
    private val target: Any,
    private val actionType: Int
) : View.OnTouchListener {
    /**
     * Returns true only when a kind-1 or kind-2 handler, or the kind-4 widget call, reports the
     * event consumed; the dropdown and gesture-detector kinds always end up returning false.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (actionType) {
            0 -> {
                val c = target as KeyboardVisibilityListener
                // Only ACTION_UP is acted on here; every other action for this kind falls through
                // to return false without touching the listener's state.
                if (event.action == MotionEvent.ACTION_UP) {
                    // A release outside 300 ms of the last activation clears the flag first.
                    val diff = System.currentTimeMillis() - c.activatedAt
                    // A negative difference means the clock moved backwards, so it is treated like
                    // a stale activation. Only a release within 300 ms of the previous one keeps
                    // the dirty flag set when the dropdown is toggled, e.g. a difference of 120 ms
                    // leaves it true and 450 ms clears it.
                    if (diff > 300L || diff < 0L) c.dropdownDirty = false
                    c.toggleDropdown()
                    // The flag and timestamp are set after the toggle, so the next release is
                    // measured from this one.
                    c.dropdownDirty = true
                    c.activatedAt = System.currentTimeMillis()
                }
            }
            // The callback's result decides whether the touch is consumed.
            1 -> return (target as TouchCallback).invoke(view, event) as Boolean
            2 -> {
                // Every listener is called; the event counts as handled if any of them handled it.
                var handled = false
                // An empty list leaves handled false, so the touch is not consumed.
                for (item in target as List<*>) {
                    // The generic parameters are erased, but the cast to Function2 itself is still
                    // checked, so an element that is not a two-argument function throws at this
                    // point.
                    @Suppress("UNCHECKED_CAST")
                    val listener = item as Function2<View, MotionEvent, Any?>
                    // The listener is invoked before the OR, so a listener that already returned
                    // true never stops later ones from running.
                    handled = (listener.invoke(view, event) as Boolean) || handled
                }
                return handled
            }
            // The target is passed to the static call along with the view and event, and that
            // call's Boolean is returned as is.
            4 -> return MRAIDAdWidget.a(target as MRAIDAdWidget, view, event)
            5 -> {
                // The else branch below repeats this flow for a banner ad view; the two differ
                // only in the view type they cast to and their log text.
                val c = target as WebViewGestureDetector
                val action = event.action
                // Down events go straight to the detector, and up events never reach it. Only
                // in-bounds moves fall through to the same call.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP) {
                        // With a registered relay, the release is recorded as a click on the
                        // relay's target, which must be an MraidAdView or the cast throws.
                        if ((c.clickRelay as UserClickRelay?) != null) {
                            Logger.debug(null, "MraidWebView\$ViewGestureDetector: Gestures - user clicked")
                            ((c.clickRelay as UserClickRelay).target as MraidAdView).userClicked = true
                            // The click is recorded on the ad view, and false lets the touch
                            // continue to the web content.
                            return false
                        }
                        // Without a relay the release is only logged and still left unconsumed.
                        Logger.debug(null, "MraidWebView\$ViewGestureDetector: View's onUserClick() is not registered")
                        return false
                    }
                    // Any other action value, such as cancel, ends here without reaching the
                    // detector.
                    if (action != MotionEvent.ACTION_MOVE) return false
                    // Without an attached web view there are no bounds to test against, so the
                    // move is dropped.
                    val adView = c.webView as MraidAdView? ?: return false
                    val x = event.x
                    val y = event.y
                    // A move that leaves the ad view's bounds is not passed to the detector. The
                    // negated comparisons also reject NaN coordinates.
                    if (!(x >= 0f) || !(x <= adView.width) || !(y >= 0f) || !(y <= adView.height)) return false
                }
                // The detector's own return value is ignored; onTouch still returns false, so the
                // view's own touch handling runs as well.
                c.onTouchEvent(event)
            }
            else -> {
                // Same flow as kind 5, except that both the relay's target and the detector's web
                // view must be BannerAdView.
                val c = target as WebViewGestureDetector
                val action = event.action
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP) {
                        if ((c.clickRelay as UserClickRelay?) != null) {
                            Logger.debug(null, "BannerWebView\$ViewGestureDetector: Gestures - user clicked")
                            ((c.clickRelay as UserClickRelay).target as BannerAdView).userClicked = true
                            return false
                        }
                        Logger.debug(null, "BannerWebView\$ViewGestureDetector: View's onUserClick() is not registered")
                        return false
                    }
                    if (action != MotionEvent.ACTION_MOVE) return false
                    val adView = c.webView as BannerAdView? ?: return false
                    val x = event.x
                    val y = event.y
                    // Same bounds rule as the MRAID case, measured against the banner view.
                    if (!(x >= 0f) || !(x <= adView.width) || !(y >= 0f) || !(y <= adView.height)) return false
                }
                c.onTouchEvent(event)
            }
        }
        // Cases without their own return leave the event unconsumed.
        return false
    }

}
