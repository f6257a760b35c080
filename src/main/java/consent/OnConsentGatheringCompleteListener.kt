/*
 * A fun interface, so callers may pass a lambda that takes the nullable error.
 */
package consent

import com.google.android.ump.FormError

/**
 * Told when consent gathering ends, with the form error if there was one.
 */
fun interface OnConsentGatheringCompleteListener {
    fun consentGatheringComplete(error: FormError?)
}
