// Stand-in for Google's User Messaging Platform (UMP), which no registry serves here: no consent
// form exists; only the dismiss listener is used.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
