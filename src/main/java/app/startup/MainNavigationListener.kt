/*
 * Handles two MainActivity callbacks: an activity result and bottom-navigation selections. A
 * result other than OK calls forceUpdate with the activity's updateLauncher. A tab selection does
 * nothing if the controller already shows that destination. Otherwise the matching
 * MainActivityFactoryLambda case, 2 to 7, goes to showInterstitial, and two of the tabs log an
 * analytics event first.
 */
package app.startup

import android.app.Activity
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.forceUpdate
import com.google.android.material.navigation.NavigationBarView

class MainNavigationListener(val activity: MainActivity) :
    ActivityResultCallback<ActivityResult>, NavigationBarView.OnItemSelectedListener {

    override fun onActivityResult(result: ActivityResult) {
        // Every result other than RESULT_OK, including RESULT_CANCELED, leads to forceUpdate.
        if (result.resultCode != Activity.RESULT_OK) {
            activity.forceUpdate(activity.updateLauncher)
        }
    }
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.miveVanFragment) {
            // A null current destination counts as a different screen, so the tap still goes to
            // showInterstitial.
            val destination = activity.navController.currentDestination
            if (destination == null || destination.id != R.id.miveVanFragment) {
                activity.showInterstitial(MainActivityFactoryLambda(activity, 2))
            }
        } else if (itemId == R.id.imageToImageFragment) {
            val destination = activity.navController.currentDestination
            if (destination == null || destination.id != R.id.imageToImageFragment) {
                activity.showInterstitial(MainActivityFactoryLambda(activity, 3))
            }
        } else if (itemId == R.id.galbeRioFragment) {
            val destination = activity.navController.currentDestination
            if (destination == null || destination.id != R.id.galbeRioFragment) {
                // The event is logged only when the tab is not already showing, so repeat taps on
                // the active tab record nothing.
                activity.logEvent("face_swap_tab_click")
                activity.showInterstitial(MainActivityFactoryLambda(activity, 4))
            }
        } else if (itemId == R.id.savedFragment) {
            val destination = activity.navController.currentDestination
            if (destination == null || destination.id != R.id.savedFragment) {
                activity.logEvent("saved_tab_on_home")
                activity.showInterstitial(MainActivityFactoryLambda(activity, 5))
            }
        } else if (itemId == R.id.avatarFragment) {
            val destination = activity.navController.currentDestination
            if (destination == null || destination.id != R.id.avatarFragment) {
                activity.showInterstitial(MainActivityFactoryLambda(activity, 6))
            }
        } else if (itemId == R.id.toolsFragment) {
            val destination = activity.navController.currentDestination
            if (destination == null || destination.id != R.id.toolsFragment) {
                activity.showInterstitial(MainActivityFactoryLambda(activity, 7))
            }
        }
        // Returning true for every item, including ids not matched above, shows the tapped item as
        // selected in the bar.
        return true
    }
}
