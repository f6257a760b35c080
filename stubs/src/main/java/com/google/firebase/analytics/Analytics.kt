// Stand-in for Firebase Analytics, which no registry serves here: the Kotlin entry point
// Firebase.analytics, for callers that have no Context at hand.
package com.google.firebase.analytics

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
