/*
 * Tests whether a key is absent from the wrapped Bundle; both branches of kind give the same
 * result.
 */
package app.bundle.args

import android.os.Bundle

class BundleMissingKeyPredicate(
    val kind: Int,
    val bundle: Bundle,
) : (String) -> Boolean {

    override fun invoke(key: String): Boolean = when (kind) {
        0 -> !bundle.containsKey(key)
        else -> !bundle.containsKey(key)
    }
}
