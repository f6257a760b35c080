/*
 * Empty listener callbacks let subclasses override only the ones they need.
 */
package app.lifecycle

import android.app.Activity

open class ActivityListenerAdapter : ActivityStateListener {

    override fun onActivityAvailable(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

}
