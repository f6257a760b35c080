/*
 * Initializes the default Firebase app from the given context and returns the FirebaseApp that
 * initializeApp creates.
 */
package app.executors

import android.content.Context
import com.google.firebase.FirebaseApp

/**
 * Start-up of Firebase, whose executors ExecutorFactory hands out: MApp calls init once, so the
 * default Firebase app exists before any screen asks for Analytics or Remote Config.
 */
object ExecutorHelper {
    fun init(context: Context): FirebaseApp = FirebaseApp.initializeApp(context)
}
