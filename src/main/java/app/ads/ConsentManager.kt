package app.ads

import android.app.Activity
import com.dorlania.ai.image.generator.art.generator.MApp
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(context: MApp) {

    val consentInformation: ConsentInformation= UserMessagingPlatform.getConsentInformation(context)

    /**
     * Updates the consent information and shows the consent form when one is required; onDone gets
     * the form's error, or the update's, or null once consent is gathered.
     */
    fun gatherConsent(activity: Activity, onDone: (FormError?) -> Unit) {
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        consentInformation.requestConsentInfoUpdate(activity, params, {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError -> onDone(formError) }
        }, { requestError -> onDone(requestError) })
    }

    companion object {
        @Volatile
        var instance: ConsentManager? = null
        val lock = Any()

        // Double-checked locking: the volatile read skips the lock once an instance exists. The
        // second check inside the lock stops two threads creating separate instances.
        fun getInstance(application: MApp): ConsentManager = instance ?: synchronized(lock) {
            instance ?: ConsentManager(application).also { instance = it }
        }

    }


}
