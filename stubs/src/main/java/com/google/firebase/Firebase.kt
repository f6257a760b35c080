// Stand-in for Firebase (firebase-common), which no registry serves here: the receiver of the
// Kotlin extension properties (Firebase.remoteConfig, Firebase.analytics).
package com.google.firebase

object Firebase
