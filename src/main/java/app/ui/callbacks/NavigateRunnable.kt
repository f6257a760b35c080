/*
 * Navigates the owner fragment's NavController to fragmentId. If that destination is already in
 * the back stack, it pops back to it; otherwise it navigates there with the owner's animations and
 * args. The optional popUpTo and clearTop trim the back stack first. Every exception is logged and
 * swallowed.
 */
package app.ui.callbacks

import android.os.Bundle
import android.util.Log
import androidx.navigation.fragment.findNavController

class NavigateRunnable(private val owner: BottomSheetFragment, private val fragmentId: Int, private val popUpTo: Int?, private val clearTop: Boolean, private val args: Bundle) : Runnable {

    override fun run() {
        try {
            val navController = owner.findNavController()
            // Nothing happens if fragmentId is already the current destination.
            if (navController.currentDestination?.id != fragmentId) {
                try {
                    // NavController.getBackStackEntry throws when the destination is not in the
                    // back stack. That exception is what leads into the navigate branch.
                    navController.getBackStackEntry(fragmentId)
                } catch (ignored: Exception) {
                    val navOptions = owner.enterExitAnimations
                    try {
                        // popUpTo, when given, is popped back to before navigating to fragmentId;
                        // if that fails the catch falls back to fragmentId.
                        if (popUpTo != null) {
                            // clearTop pops one entry before anything else is done.
                            if (clearTop) {
                                navController.popBackStack()
                            }
                            // With inclusive false, popUpTo itself stays on the stack, and
                            // fragmentId is pushed above it.
                            navController.popBackStack(popUpTo, false)
                            navController.navigate(fragmentId, args, navOptions)
                        } else {
                            if (clearTop) {
                                navController.popBackStack()
                            }
                            navController.navigate(fragmentId, args, navOptions)
                        }
                        return
                    } catch (ignored: Exception) {
                        // If the preferred path throws, it retries a plain navigation, popping
                        // once more first when clearTop is set.
                        if (clearTop) {
                            navController.popBackStack()
                        }
                        navController.navigate(fragmentId, args, navOptions)
                        return
                    }
                }
                // Already in the back stack: go back to it.
                navController.popBackStack(fragmentId, false)
            }
        } catch (e: IllegalStateException) {
            // Failures here and from the fallback navigate are only logged, so the caller never
            // sees them.
            Log.i("TAG", "navigateToFragment: ", e)
        } catch (e: Exception) {
            Log.i("TAG", "navigateToFragment: ", e)
        }
    }
}
