/*
 * Coin store screen: it shows a styled title, a coin product list whose clicks start a purchase, a
 * rewarded-ad card, and a premium card shown only to non-premium users. The list redraws whenever
 * `BillingState.productsUpdated` emits. Both the system back button and the on-screen back button
 * pop only while this fragment is the current destination. Each resume runs `checkInternet` in the
 * background and hides the host's bottom navigation, which requires `MainActivity` as the host.
 */
package com.obbetor.aigenerator.presentation.premium

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import billing.BillingState
import billing.launchCoinPurchase
import com.dorlania.ai.image.generator.art.generator.R
import com.obbetor.aigenerator.presentation.activities.MainActivity
import databinding.CoinPremiumBinding
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.ThrottledClickListener
import prefs.PremiumPrefs
import premium.CoinsAdapter

class CoinPremiumFragment : Fragment() {
    private val TAG = "CoinPremiumFragment"

    /**
     * Inflated on first access and kept for the fragment's lifetime, so every `onCreateView`
     * returns the same view object.
     */
    private val binding: CoinPremiumBinding by lazy {
        CoinPremiumBinding.inflate(layoutInflater)
    }

    private val premiumPrefs by lazy {
        PremiumPrefs(requireActivity())
    }

    private val coinAdapter by lazy {
        CoinsAdapter()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.i(TAG, "onCreateView: called")


        try {
            val activity = activity
            // The callback is enabled from the start and tied to the view lifecycle; if
            // registration throws, the error is logged and back keeps its default behaviour.
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    popBackIfCurrent(this@CoinPremiumFragment)
                }
            })

        } catch (e: Exception) {
            Log.d("find", "$e")
        }


        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy: called")

    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i(TAG, "onDestroyView: called")

    }

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Checking the current destination stops a second back press from popping a screen that
         * navigation has already moved past.
         */
        private fun popBackIfCurrent(fragment: CoinPremiumFragment) {
            if (fragment.findNavController().currentDestination?.id == R.id.coinPremiumFragment) {
                fragment.findNavController().popBackStack()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The empty handler swallows any exception from `checkInternet`; the scope is not tied to
        // the lifecycle, so the check can outlive the screen.
        CoroutineScope(Dispatchers.Default + CoroutineExceptionHandler { _, _ -> }).launch {
            checkInternet(context)
        }

        val fragmentActivity = activity
        if (fragmentActivity != null) {
            (fragmentActivity as MainActivity).hideBottomNav()
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(TAG, "onViewCreated: called")

        val binding = binding


        // The trailing space keeps the words apart after concatenation; at a 16sp text size the
        // first part becomes bold at about 20.8sp and the coin part about 14.4sp.
        val unitsText = SpannableString(getString(R.string.get_1) + " ")
        val coinText = SpannableString(getString(R.string.coin))

        unitsText.setSpan(StyleSpan(Typeface.BOLD), 0, unitsText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        unitsText.setSpan(RelativeSizeSpan(1.3f), 0, unitsText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        coinText.setSpan(RelativeSizeSpan(0.9f), 0, coinText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val combinedText = TextUtils.concat(unitsText, coinText)
        binding.txtTitle.text = combinedText


        binding.rvCoins.adapter = coinAdapter

        binding.back.setOnClickListener(ThrottledClickListener(600L) {
            popBackIfCurrent(this)
        })


        // Each tapped row passes its `itemName` to the purchase flow along with the activity.
        coinAdapter.onItemClick = {
            launchCoinPurchase(requireActivity(), it.itemName)
        }

        binding.watchAdCard.setOnClickListener(ThrottledClickListener(600L) {
            (requireActivity() as MainActivity).showRewardedAd()
        })

        binding.premiumCard.setOnClickListener(ThrottledClickListener(600L) {
            findNavController().navigate(R.id.premiumFragment)
        })


        // Premium status is read once per view creation, so a purchase made here shows up only
        // when the view is rebuilt.
        binding.premiumCard.visibility = when (premiumPrefs.isPremiumUser) {
            false -> View.VISIBLE
            true -> View.GONE
        }



        // No new data is handed to the adapter; it is only told to redraw every row, and
        // observation stops when the view is destroyed.
        BillingState.productsUpdated.observe(viewLifecycleOwner) {
            coinAdapter.notifyDataSetChanged()
        }

    }

}
