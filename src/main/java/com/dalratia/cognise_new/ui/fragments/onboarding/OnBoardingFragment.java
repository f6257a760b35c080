/*
 * Runs the onboarding screen. It shows three pages in a pager with a dots indicator and loads a
 * native ad into the ad container when the fragment has an activity. It then decides where the
 * user goes next. handleNextStep turns the spotlight flag off and picks the next route from
 * AppConfig.onboardingVariant and the first-run preference. Variants 1 and 2 send a first-time
 * user straight to miveVanFragment and a returning user to the premium flow. Every other variant
 * goes straight to miveVanFragment. The premium flow itself sends premium users on to
 * miveVanFragment instead of a paywall.
 */
package com.dalratia.cognise_new.ui.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.dorlania.ai.image.generator.art.generator.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import dots.DotsPagerAttacher;

import lang.Lazy;
import lang.Pair;

import intrinsics.Intrinsics;

import java.util.List;

import ads.NativeAdHelper;

import listeners.OnBoardingNextClickListener;

import adapters.OnBoardingPagerAdapter;

import bindings.OnBoardingFragmentBinding;

import delegates.LazyUtils;

import callbacks.OnBoardingPageChangeListener;

import navigation.NavController;
import navigation.NavDestination;

import onboardingui.BaseFragment;
import onboardingui.OnBoardingLambda;
import onboardingui.OnBoardingPageOne;
import onboardingui.OnBoardingPageThree;
import onboardingui.OnBoardingPageTwo;

import config.AppConfig;

import clicks.ClickUtils;

import adstyles.NativeAdStyles;

import navutils.NavHelper;

public final class OnBoardingFragment extends BaseFragment {
    public static final int defaultValue = 0;
    /**
     * Lazily built binding. Both onCreateView and onViewCreated read it through getValue(), and
     * the root returned to the framework comes from it.
     */
    public final Lazy binding = LazyUtils.lazy(new OnBoardingLambda(this, 0));

    /**
     * Acts only while onBoardingFragment is the current destination. A null destination or any
     * other id does nothing, so a second tap after navigating has already happened cannot navigate
     * twice. Popping before navigating takes onboarding off the back stack, so Back from
     * miveVanFragment does not return here.
     */
    public final void navigateToMiveVan() {
        NavController navController = NavHelper.findNavController(this);
        NavDestination currentDestination = navController.getCurrentDestination();
        boolean isCurrentDestinationOnBoarding = (currentDestination != null && currentDestination.id == R.id.onBoardingFragment);
        if (isCurrentDestinationOnBoarding) {
            navController.popBackStack();
            navController.navigate(R.id.miveVanFragment, null, null);
        }
    }

    /**
     * Premium users skip the paywall entirely. Other users get the weekly or the standard premium
     * screen depending on AppConfig.isWeeklyPremium, and both screens receive fromBoarding=true in
     * their arguments.
     */
    public final void navigateToPremium() {
        boolean isPremiumUser = getPreferences().isPremiumUser();
        if (isPremiumUser) {
            navigateToMiveVan();
        } else if (AppConfig.isWeeklyPremium) {
            navigateTo(null, R.id.premiumWeeklyFragment, BundleKt.bundleOf(new Pair("fromBoarding", Boolean.TRUE)));
        } else {
            navigateTo(null, R.id.premiumFragment, BundleKt.bundleOf(new Pair("fromBoarding", Boolean.TRUE)));
        }
    }

    /**
     * Called when onboarding ends. The spotlight flag is written first on every path, because it
     * is cleared whichever route is taken.
     */
    public final void handleNextStep() {
        // apply() writes asynchronously, so navigation below does not wait for the disk write.
        getPreferences().getSharedPreferences().edit().putBoolean("show_spot_light", false).apply();
        int variant = AppConfig.onboardingVariant;
        // Worked example: with variant 2 on a second launch, isFirstRun is false and the user
        // reaches navigateToPremium. With variant 0 or 3, the user reaches navigateToMiveVan with
        // no first-run check at all. Branches 1 and 2 run the same steps.
        if (variant != 1) {
            if (variant != 2) {
                navigateToMiveVan();
            } else {
                boolean isFirstRun = getPreferences().isFirstRun();
                if (isFirstRun) {
                    // Marking first run done before navigating means the next completion of
                    // onboarding goes to the premium flow instead.
                    getPreferences().markFirstRunDone();
                    navigateToMiveVan();
                } else {
                    navigateToPremium();
                }
            }
        } else {
            boolean isFirstRun1 = getPreferences().isFirstRun();
            if (isFirstRun1) {
                getPreferences().markFirstRunDone();
                navigateToMiveVan();
            } else {
                navigateToPremium();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The screen is tracked each time the view is created, including after returning from the
        // back stack.
        trackScreen("on_boarding_fragment");
        OnBoardingFragmentBinding onBoardingFragmentBinding = (OnBoardingFragmentBinding) binding.getValue();
        ConstraintLayout root = onBoardingFragmentBinding.root;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        // The ad is loaded only when an activity is attached, since NativeAdHelper is built from
        // it. Without one, the pager setup below still runs.
        if (activity != null) {
            OnBoardingFragmentBinding adBinding = (OnBoardingFragmentBinding) binding.getValue();
            NativeAdHelper nativeAdHelper = new NativeAdHelper(activity);
            ConstraintLayout nativeContainer = (ConstraintLayout) adBinding.nativeAdContainer.nativeContainer;
            Intrinsics.checkNotNullExpressionValue(nativeContainer, "nativeAdContainer.nativeContainer");
            FrameLayout adsContainer = (FrameLayout) adBinding.nativeAdContainer.adsContainer;
            Intrinsics.checkNotNullExpressionValue(adsContainer, "nativeAdContainer.adsContainer");
            boolean showAd = AppConfig.showNativeAd;
            String adUnit = AppConfig.nativeAdUnitId;
            // The native_onboarding string resource is passed to the ad loader alongside the ad
            // unit id from AppConfig.
            String string = getString(R.string.native_onboarding);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.native_onboarding)");
            // 448 is the default-argument mask of the Kotlin helper
            NativeAdHelper.loadAd$default(nativeAdHelper, nativeContainer, adsContainer, showAd, adUnit, 120, string, false, false, false, NativeAdStyles.DEFAULT_STYLE, 448);
        }
        // Sets up the pager, dots, page-change callback and buttons on the same binding the view
        // was inflated from.
        OnBoardingFragmentBinding onBoardingFragmentBinding = (OnBoardingFragmentBinding) binding.getValue();
        final OnBoardingFragment fragment = this;
        final DotsIndicator dotsIndicator = onBoardingFragmentBinding.dotsIndicator;
        final ViewPager2 viewPager = onBoardingFragmentBinding.viewPager;
        // Adapter delegate local to this call, so each onViewCreated builds a new adapter. Pages
        // are added in the order One, Two, Three, which is the order shown and the number of
        // pages.
        Lazy pagerAdapter$delegate = LazyUtils.lazy(new OnBoardingLambda(fragment, 2));
        ((OnBoardingPagerAdapter) pagerAdapter$delegate.getValue()).addFragment(new OnBoardingPageOne());
        ((OnBoardingPagerAdapter) pagerAdapter$delegate.getValue()).addFragment(new OnBoardingPageTwo());
        ((OnBoardingPagerAdapter) pagerAdapter$delegate.getValue()).addFragment(new OnBoardingPageThree());
        // The adapter is set only after all three pages are added.
        viewPager.setAdapter((OnBoardingPagerAdapter) pagerAdapter$delegate.getValue());
        Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
        // The indicator is attached after setAdapter, so it is given a pager that already holds
        // its pages.
        new DotsPagerAttacher(0).attach(dotsIndicator, viewPager);
        // The page-change callback receives the binding and this fragment, so page changes can act
        // on the same views and navigation.
        OnBoardingPageChangeListener onPageChangeCallback = new OnBoardingPageChangeListener(2, onBoardingFragmentBinding, fragment);
        ((List) viewPager.c.b).add(onPageChangeCallback);
        // Next uses a plain click listener, while Skip below goes through
        // ClickUtils.setOnSafeClick.
        OnBoardingNextClickListener onBoardingNextClickListener = new OnBoardingNextClickListener(2, onBoardingFragmentBinding, fragment);
        onBoardingFragmentBinding.btnNext.setOnClickListener(onBoardingNextClickListener);
        TextView btnSkip = onBoardingFragmentBinding.btnSkip;
        Intrinsics.checkNotNullExpressionValue(btnSkip, "btnSkip");
        ClickUtils.setOnSafeClick(btnSkip, new OnBoardingLambda(fragment, 1));
    }

    /**
     * No extra teardown is done here.
     */
    @Override
    public final void onDestroyHook() {
    }
}
