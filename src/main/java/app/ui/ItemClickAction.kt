/*
 * Holds one row click as a no-argument function. Kind 8 casts the listener to ProxyAdapter and the
 * item to OnboardingPage, and throws on a mismatch. Every other kind passes the item on only if
 * the listener is a function.
 */
package app.ui

import app.media.ProxyAdapter
import onboarding.OnboardingPage

/**
 * Click on a MixedItemAdapter row (kind 4 a history prompt, 8 a tool): a tool goes to the tools
 * screen's ProxyAdapter; otherwise the row's item goes to the adapter's listener when that
 * listener is a function.
 */
class ItemClickAction(val kind: Int, val adapter: MixedItemAdapter, val item: Any) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // The as? cast checks only that the listener is a function, not its parameter type, hence
        // the suppressed warning. A listener of any other type makes the click do nothing.
        when (kind) {
            8 -> (adapter.listener as ProxyAdapter).onToolSelected(item as OnboardingPage)
            else -> (adapter.listener as? (Any) -> Unit)?.invoke(item)
        }
    }
}
