/*
 * Base class for the app's fragments. The back chain runs handleBackPressed, then
 * refreshEthereumStatus, goBack and navigateBack, which pops the back stack. A screen overrides
 * the step it needs, and the steps before it still apply. navigateTo prefers an action defined on
 * the current destination and otherwise navigates straight to the destination with fades;
 * safeNavigate wraps it and swallows navigation exceptions.
 */
package base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.bundle.args.BackCallback
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences

/**
 * Base of the app's screens: analytics through the main activity, the shared preferences,
 * navigation that tolerates a stale destination, and system back routed to the screen's own
 * refreshEthereumStatus, whose base goes back.
 */
open class BaseFragment : Fragment() {

    /**
     * A new MyPreferences is built on every call, and requireContext() throws when the fragment is
     * not attached.
     */
    fun appPrefs(): MyPreferences = MyPreferences(requireContext())

    fun sendAnalyticsEvent(name: String) {
        (activity as? MainActivity)?.logEvent(name)
    }

    open fun logScreenView(value: String) {
        (activity as? MainActivity)?.logScreenView(value)
    }

    /**
     * Registered after the screen's own onViewCreated, so that this callback, the last one added,
     * takes system back ahead of BottomSheetFragment's navigate-up callback.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val backCallback = BackCallback(this, 0)
        backCallback.isEnabled = true
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // A recreated view then adds one fresh callback instead of stacking them.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
    }

    /** System back lands here. */
    open fun handleBackPressed() {
        refreshEthereumStatus()
    }

    open fun goBack() {
        navigateBack()
    }

    open fun navigateBack() {
        // findNavController() throws once the fragment is detached, so with this guard a late back
        // press does nothing.
        if (isAdded) {
            findNavController().popBackStack()
        }
    }

    /** The screen's own close path (its back and close buttons); screens override it to close their way. */
    open fun refreshEthereumStatus() {
        goBack()
    }

    /**
     * Takes the action when the current destination has it, else goes to the destination; with
     * popCurrent the current destination leaves the back stack.
     */
    fun navigateTo(actionId: Int?, destinationId: Int, args: Bundle? = null, popCurrent: Boolean = false) {
        if (!isAdded) return
        val navController = findNavController()
        val current = navController.currentDestination ?: return
        // Taking the action keeps the animations and pop behaviour declared on it. The fade
        // options below apply only to the direct path.
        if (actionId != null && current.getAction(actionId) != null) {
            navController.navigate(actionId, args)
            return
        }
        val options = NavOptions.Builder()
            .setEnterAnim(android.R.anim.fade_in)
            .setExitAnim(android.R.anim.fade_out)
            .setPopEnterAnim(android.R.anim.fade_in)
            .setPopExitAnim(android.R.anim.fade_out)
        if (popCurrent) {
            // This is an inclusive pop: going from A to B with popCurrent leaves B where A was, so
            // back from B skips A.
            options.setPopUpTo(current.id, true)
        }
        navController.navigate(destinationId, args, options.build())
    }

    /** As navigateTo, ignoring a navigation that no longer applies; optionally sliding in. */
    fun safeNavigate(actionId: Int?, destinationId: Int, args: Bundle? = null, useSlideAnimation: Boolean = false) {
        if (!isAdded) return
        try {
            if (useSlideAnimation) {
                val options = NavOptions.Builder()
                    .setEnterAnim(android.R.anim.slide_in_left)
                    .setExitAnim(android.R.anim.slide_out_right)
                    .build()
                // This path skips the action check. An actionId the current destination lacks
                // throws IllegalArgumentException, which the catch swallows. popCurrent is not
                // offered here.
                findNavController().navigate(actionId ?: destinationId, args, options)
            } else {
                navigateTo(actionId, destinationId, args)
            }
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalStateException) {
        }
    }
}
