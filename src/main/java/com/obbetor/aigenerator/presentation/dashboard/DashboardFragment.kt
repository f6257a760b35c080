/*
 * Hosts the dashboard: a bottom navigation bar bound to an inner navigation host, plus a view
 * model owned by the activity. Its state, navigation events and native ads are collected only
 * while the view is at least started. On view creation it looks up the inner controller and clears
 * two flags in the "app_data" preferences. It then wires the bottom bar, starts the collectors,
 * adds a destination listener and requests two native ads. The controller must be found before the
 * bar is bound and the listener is added, because both use it.
 */
package com.obbetor.aigenerator.presentation.dashboard

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.dorlania.ai.image.generator.art.generator.R
import extensions.applyImmersive
import kotlinx.coroutines.launch
import premium.Premium
import listeners.DashboardDestinationListener
import base.BaseBindingFragment
import databinding.FragmentDashboardBinding
import dashboard.collectDashboardState
import dashboard.collectNativeAds
import dashboard.collectNavigationEvents
import dashboard.dashboardViewModel

class DashboardFragment : BaseBindingFragment<FragmentDashboardBinding>(FragmentDashboardBinding::inflate) {
    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Set only when the NavHostFragment lookup succeeds.
     */
    lateinit var navController: NavHostController

    /**
     * Requested with the host activity as owner and key DEFAULT_CODE, so its lifetime follows the
     * activity rather than this fragment.
     */
    private val viewModel by dashboardViewModel(

        key = DEFAULT_CODE,
        owner = {
            requireActivity()
        },
    )

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()
        // Immersive mode is applied again on every resume, since leaving and coming back can bring
        // the system bars back.
        activity?.applyImmersive()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val navHostFragment =
                childFragmentManager.findFragmentById(R.id.navInner) as NavHostFragment
            navController = navHostFragment.navController
        } catch (e: Exception) {
            Log.d(
                "find",
                e.message.toString()
            )
        }


        // Resets the "clear" and "not_lang" flags each time this view is created.
        appComponents().context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            .edit {
                putBoolean(
                    "clear",
                    false
                ).apply()
            }

        appComponents().context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
            .edit {
                putBoolean(
                    "not_lang",
                    false
                ).apply()
            }

        activity?.applyImmersive()
        try {
            binding.bottomDashboard.setupWithNavController(navController)
            ViewCompat.setElevation(binding.bottomDashboard, 8f)
            binding.bottomDashboard.setupWithNavController(navController)
        }catch (exception: Exception){
            Log.d(
                "find",
                exception.toString()
            )
        }

        // repeatOnLifecycle cancels collection when the view stops and restarts it on start, so
        // updates are not handled while off screen.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collectDashboardState(this@DashboardFragment)
            }
        }

        navController.addOnDestinationChangedListener(
            DashboardDestinationListener(this)
        )

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationEvent.collectNavigationEvents(this@DashboardFragment)
            }
        }


        activity
            ?.let {
                if (appComponents().context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                        .getBoolean("premium_user", false)
                ) {
                    // Only reads the premium state; the value is not used
                    Premium.state
                }
            }
        // Requests two native ads: one for generation settings, and one for exit with isHome set
        // to true.
        nativeAdController()?.showNativeAd(
            buttonText = R.string.generate_setting_native,
            isHome = false
        )
        nativeAdController()?.showNativeAd(R.string.exit_native, true)

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.nativeAdFlow.collectNativeAds(this@DashboardFragment)
            }
        }
    }

}
