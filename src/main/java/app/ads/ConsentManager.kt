/*
 * Wraps the UMP ConsentInformation in one process-wide instance and runs the consent flow.
 * gatherConsent requests an info update and then, on success, loads and shows the form if one is
 * required. Both outcomes end in the listener's consentGatheringComplete.
 */
package app.ads

import android.app.Activity
import com.dorlania.ai.image.generator.art.generator.MApp
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import consent.OnConsentGatheringCompleteListener

class ConsentManager(context: MApp) {

    val consentInformation: ConsentInformation= UserMessagingPlatform.getConsentInformation(context)

    /**
     * Updates the consent information, then shows the consent form if one is required.
     */
    fun gatherConsent(activity: Activity, listener: OnConsentGatheringCompleteListener) {
        // On success, ConsentDismissListener reports completion after the form is handled; on
        // failure, the update error goes straight to the listener.
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            { UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentDismissListener(listener)) },
            { formError -> listener.consentGatheringComplete(formError) }
        )
    }



    companion object {
        @Volatile
        var instance: ConsentManager? = null
        val lock = Any()

        fun getInstance(application: MApp): ConsentManager = instance ?: synchronized(lock) {
            instance ?: ConsentManager(application).also { instance = it }
        }

    }


}
