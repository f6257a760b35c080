// Stand-in for Google's User Messaging Platform (UMP), which no registry serves here: the
// parameters of a consent update request. Consent is never required here, so they carry nothing.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        /**
         * Drops the tag, which the SDK's builder keeps.
         */
        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
