package app.ads

import consent.OnConsentGatheringCompleteListener
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import lorrilia.Logger2

/**
 * Only logs the form error message, which is null when the form was dismissed without error.
 */
class ConsentDismissListener(val listener: OnConsentGatheringCompleteListener) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
            Logger2.logInfo("Consent gathered: ", formError?.message, "MyConsentTag")
    }
}
