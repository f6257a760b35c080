/*
 * Bundles several MainActivity actions behind one invoke, chosen by the switchId fixed at
 * construction. The view-model cases fetch from a ViewModelProvider built on the activity's own
 * store, factory and creation extras, so repeated calls return the same activity-scoped instance.
 * The binding case inflates the main layout and checks every required child in a fixed order
 * before building ActivityMainBinding. MainNavigationListener passes the navigation cases to
 * showInterstitial; each of them calls navigateTo and returns Unit when invoked.
 */
package app.startup

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import app.util.ViewUtils
import databinding.ActivityMainBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.presentation.MiveVanViewModel
import com.dorlania.ai.image.generator.art.generator.retrofit.crypto_appi.presentation.CryptoViewModel
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

// 0: art generator view model, 1: main layout binding, 2-7: tab navigation, else: crypto view model
class MainActivityFactoryLambda(
    val activity: MainActivity,
    val switchId: Int
) : () -> Any {

    override operator fun invoke(): Any {
        when (switchId) {
            0 -> {
                val provider = ViewModelProvider(
                    activity.viewModelStore,
                    activity.defaultViewModelProviderFactory,
                    activity.defaultViewModelCreationExtras
                )
                val modelClass = MiveVanViewModel::class
                // Local and anonymous classes have no qualified name, so they cannot form a key.
                val name = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key matches ViewModelProvider's own default key, so this shares its instance
                // with a plain provider.get(MiveVanViewModel::class.java) on the same store.
                return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(name), modelClass.java)
            }

            1 -> {
                // Inflated with no parent, so the root's layout params are not resolved against
                // any container.
                val inflate = activity.layoutInflater.inflate(R.layout.activity_main, null, false)
                // Tracks the view that is looked up, for the error message
                var missingId = R.id.ad_container
                val bind = ViewUtils.findChildViewById(R.id.ad_container, inflate) as TextView?
                if (bind != null) {
                    missingId = R.id.ad_view_container
                    val ad = ViewUtils.findChildViewById(R.id.ad_view_container, inflate) as FrameLayout?
                    if (ad != null) {
                        missingId = R.id.bottom_layout
                        val b = ViewUtils.findChildViewById(R.id.bottom_layout, inflate) as FrameLayout?
                        if (b != null) {
                            missingId = R.id.bottom_navigation
                            val e = ViewUtils.findChildViewById(R.id.bottom_navigation, inflate) as BottomNavigationView?
                            if (e != null) {
                                missingId = R.id.bottom_navigation_bg
                                // bottom_navigation_bg and nav_host_fragment are checked only for
                                // presence; the binding does not keep them.
                                if ((ViewUtils.findChildViewById(R.id.bottom_navigation_bg, inflate) as ImageView?) != null) {
                                    missingId = R.id.layer_blur
                                    val g = ViewUtils.findChildViewById(R.id.layer_blur, inflate) as ImageView?
                                    if (g != null) {
                                        // The inflated root becomes the binding's root, separate
                                        // from the main_root_view child looked up next.
                                        val constraintLayout = inflate as ConstraintLayout
                                        missingId = R.id.main_root_view
                                        val h = ViewUtils.findChildViewById(R.id.main_root_view, inflate) as ConstraintLayout?
                                        if (h != null) {
                                            missingId = R.id.nav_host_fragment
                                            if ((ViewUtils.findChildViewById(R.id.nav_host_fragment, inflate) as FragmentContainerView?) != null) {
                                                return (ActivityMainBinding(constraintLayout, bind, ad, b, e, g, h))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any lookup returns null; for example, if bottom_layout is absent
                // the checks stop there and the message gives R.id.bottom_layout's resource name.
                throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(missingId)))
            }

            2 -> {
                // Each tab case navigates and returns Unit, because the declared return type is
                // non-null Any.
                activity.navigateTo(R.id.miveVanFragment)
                return Unit
            }

            3 -> {
                activity.navigateTo(R.id.imageToImageFragment)
                return Unit
            }

            4 -> {
                activity.navigateTo(R.id.galbeRioFragment)
                return Unit
            }

            5 -> {
                activity.navigateTo(R.id.savedFragment)
                return Unit
            }

            6 -> {
                activity.navigateTo(R.id.avatarFragment)
                return Unit
            }

            7 -> {
                activity.navigateTo(R.id.toolsFragment)
                return Unit
            }

            else -> {
                // Any switchId outside 0 to 7, including negative values, falls here and returns
                // the activity-scoped CryptoViewModel.
                val provider = ViewModelProvider(
                    activity.viewModelStore,
                    activity.defaultViewModelProviderFactory,
                    activity.defaultViewModelCreationExtras
                )
                val modelClass = CryptoViewModel::class
                val name = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(name), modelClass.java)
            }
        }
    }
}
