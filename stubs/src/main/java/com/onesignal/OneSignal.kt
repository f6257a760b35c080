// Stand-in for the OneSignal SDK, which no registry serves here: initialization only logs; no
// push service is contacted and no notification arrives.
package com.onesignal

import android.content.Context
import android.util.Log

object OneSignal {
    @JvmStatic
    fun initWithContext(context: Context, appId: String) {
        Log.i("OneSignal", "Stand-in OneSignal: initWithContext($appId) does nothing here.")
    }
}
