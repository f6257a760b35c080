/*
 * Shows the help FAQ list in a bottom sheet with an ad slot. Its binding and adapter come from
 * FaqsViewFactory through lazy, which types them as Any, so each use casts them. onViewCreated
 * loads eleven question and answer pairs into the adapter. setMenuVisibility loads the ad slot
 * when the page is shown and resets it when hidden, the same way AdvanceHelpFragment does, but
 * with its own ad type setting and analytics names.
 */
package app.help

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads.NativeAdManager
import app.ads.NativeAdViewBinder
import app.billing.BillingManager
import app.layout.binding.RecyclerListBinding
import app.ui.FaqAdapter
import app.ui.callbacks.BottomSheetFragment
import com.dorlania.ai.image.generator.art.generator.R
import config.AdConfig2
import faq.FaqItem

class FaqsFragment : BottomSheetFragment() {

    /**
     * Kind 1 inflates fragment_help_faqs and returns a RecyclerListBinding, or throws if a
     * required view is missing.
     */
    val binding =lazy(FaqsViewFactory(this, 1))


    /**
     * Kind 0 gives an FaqAdapter whose click listener is built from this fragment and 6.
     */
    val faqAdapter =lazy(FaqsViewFactory(this, 0))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return (binding.value as RecyclerListBinding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The last entry uses the contact string as both its question and its answer.
        val faqs = mutableListOf(

            FaqItem(getString(R.string.qus_1_faq),
                getString(R.string.ans_1_faq)
            ),
            FaqItem(getString(R.string.qus_2_faq),
                getString(R.string.ans_2_faq)
            ),
            FaqItem(getString(R.string.qus_3_faq),
                getString(R.string.ans_3_faq)
            ),
            FaqItem(getString(R.string.qus_4_faq),
                getString(R.string.ans_4_faq)
            ),
            FaqItem(getString(R.string.qus_5_faq),
                getString(R.string.ans_5_faq)
            ),
            FaqItem(getString(R.string.qus_6_faq),
                getString(R.string.ans_6_faq)
            ),
            FaqItem(getString(R.string.qus_7_faq),
                getString(R.string.ans_7_faq)
            ),
            FaqItem(getString(R.string.qas_8_faq),
                getString(R.string.ans_8_faq)
            ),
            FaqItem(getString(R.string.qus_9_faq),
                getString(R.string.ans_9_faq)
            ),
            FaqItem(getString(R.string.gus_10_faq),
                getString(R.string.ans_10_faq)
            ),
            FaqItem(getString(R.string.contact),
                getString( R.string.contact)
            ),



            )

        (binding.value as RecyclerListBinding).recyclerView .adapter = faqAdapter.value as FaqAdapter

        (faqAdapter.value as FaqAdapter).run {
            // Clearing first keeps the items from doubling if the view is created again, because
            // the adapter lives as long as the fragment.
            items.clear()
            items.addAll(faqs)
            notifyDataSetChanged()
        }
    }



    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        if (menuVisible) {
            logScreenView("help_faqs_fragment")
            sendAnalyticsEvent("faqs_on_help")
            activity?.takeIf { isAdded }?.let { activity ->
                val binding = this@FaqsFragment.binding.value as RecyclerListBinding

                // Sizes the slot for the configured ad type before anything is loaded into it.
                setNativeAdHeight(activity, AdConfig2.faqsHelpAdType,binding.nativeContainerFaqs)



                // Type 0 disables the slot, type 3 loads a rectangular banner, and type 1 or any
                // other value loads a native ad.
                if(AdConfig2.faqsHelpAdType != 0)
                {

                    val NativeAdContainer = binding.nativeContainerFaqs.nativeContainer
                    val shimmerContainer = binding.nativeContainerFaqs.adsContainer

                    if (AdConfig2.faqsHelpAdType==3) {
                        val nativeAdViewBinder = NativeAdViewBinder(activity)
                        nativeAdViewBinder.loadRectBanner(
                            shimmerContainer,
                            NativeAdContainer
                        )

                    } else {
                        val cmAdHelper: NativeAdManager =NativeAdManager(activity)
                        // The height argument is 120 for type 1 and 250 for other native types,
                        // for example 250 for type 2; the IGNORE_SECOND callback does nothing.
                        cmAdHelper.showNativeInContainer(
                            NativeAdContainer,
                            shimmerContainer,
                            true,
                            AdConfig2.nativeAdId,
                            if(AdConfig2.faqsHelpAdType == 1) 120  else  250,
                            activity.getString(R.string.native_inner),
                            exit = FlagListener.IGNORE_SECOND)


                    }
                }
                else
                {

                    Log.i("ads_log_ad_type", "faqs help ad off")
                }




            }
        } else {

            // Resetting needs isPremium false and premiumStatus exactly false; otherwise the slot
            // is left as it is.
            if (!BillingManager.isPremium) {
                if (BillingManager.premiumStatus.value == false) {


                    if (isAdded && activity != null) {
                        val binding = this@FaqsFragment.binding.value as RecyclerListBinding
                        val NativeAdContainer = binding.nativeContainerFaqs.nativeContainer
                        try {
                            val shimmerContainer = binding.nativeContainerFaqs.adsContainer
                            NativeAdContainer.setVisibility(View.VISIBLE)

                            // Empties the ad container, so the next showing starts from an empty
                            // slot with the placeholder views visible.
                            shimmerContainer.removeAllViews()

                            shimmerContainer.setVisibility(View.VISIBLE)
                            binding.nativeContainerFaqs.ctaText.setVisibility(View.VISIBLE)

                        } catch (e: Exception) {
                        }
                    }


                }
            }
        }


    }

}
