package app.ads

import consent.OnConsentGatheringCompleteListener
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import logging.Logger2

/**
 * Logs the form error message, which is null when the form was dismissed without error, and tells
 * the listener that consent gathering is complete.
 */
class ConsentDismissListener(val listener: OnConsentGatheringCompleteListener) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
            Logger2.log("Consent gathered: ", formError?.message, "MyConsentTag")
            listener.consentGatheringComplete(formError)
    }
}
