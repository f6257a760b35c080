package app.ui

/**
 * Click on a MixedItemAdapter row (kind 4 a history prompt, 8 a tool): hands the row's item to the
 * adapter's listener when that listener is a function.
 */
class ItemClickAction(val kind: Int, val adapter: MixedItemAdapter, val item: Any) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (adapter.listener as? (Any) -> Unit)?.invoke(item)
    }
}
