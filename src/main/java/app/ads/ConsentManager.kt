package app.ads

import com.dorlania.ai.image.generator.art.generator.MApp
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(context: MApp) {

    val consentInformation: ConsentInformation= UserMessagingPlatform.getConsentInformation(context)



    companion object {
        @Volatile
        var instance: ConsentManager? = null
        val lock = ToastHelper()

        // Double-checked locking: the volatile read skips the lock once an instance exists. The
        // second check inside the lock stops two threads creating separate instances.
        fun getInstance(application: MApp): ConsentManager = instance ?: synchronized(lock) {
            instance ?: ConsentManager(application).also { instance = it }
        }

    }


}
