/*
 * Coins screen: shows the balance, a list backed by coinsAdapter, and a premium card that is
 * hidden for premium users. The coinsAdapter field must be assigned before onViewCreated. That
 * method attaches the adapter, observes purchasesLiveData under the view lifecycle, and wires
 * item, info and watch-ad clicks. onDestroyView removes that observer before calling super.
 * refreshCoins runs on each resume, so the balance and the premium card are recomputed whenever
 * the screen returns.
 */
package com.dalratia.cognise_new.ui.fragments;

import adapters.CoinsAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import bindings.CoinsBinding;

import checks.Checks;

import clickactions.BoundClickAction;

import common.ViewClicks;

import data.MediatorFunction;

import fragmentsupport.BaseCoinsFragment;
import fragmentsupport.CoinsAction;
import fragmentsupport.CoinsItemClickListener;

import lazyvalues.LazyValue;

import observers.ObserverAdapter;

import premium.PremiumManager;

import premiumstate.PremiumState;

import tasks.Tasks;

public final class CoinsFragment extends BaseCoinsFragment {
    public static final int REQUEST_CODE = 0;
    public final LazyValue bindingLazy = Tasks.lazy(new CoinsAction(this, 0));

    public CoinsAdapter coinsAdapter;
    public int coinsCount;

    public final CoinsBinding getBinding() {
        return (CoinsBinding) this.bindingLazy.getValue();
    }

    public final void refreshCoins() {
        ((TextView) getBinding().coinsLayout.coinsText).setText(String.valueOf(getCoinsRepository().getCoins()));
        View view = getBinding().premiumCard;
        Checks.checkValue(view, "binding.premiumCard");
        PremiumState premiumState = PremiumManager.config;
        // Hidden for premium users, shown otherwise
        view.setVisibility((PremiumManager.enabled && Checks.areEqual(PremiumManager.premiumLiveData.getValue(), Boolean.TRUE) ? 0 : 1) == 0 ? 8 : 0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Checks.checkParameter(layoutInflater, "inflater");
        logScreen("coins_fragment");
        ConstraintLayout constraintLayout = getBinding().root;
        Checks.checkValue(constraintLayout, "binding.root");
        return constraintLayout;
    }

    @Override
    public final void onDestroyView() {
        PremiumState premiumState = PremiumManager.config;
        // Removes every observer that this view's lifecycle owner placed on the shared
        // purchasesLiveData, before super tears the view down.
        PremiumManager.purchasesLiveData.removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshCoins();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Checks.checkParameter(view, "view");
        super.onViewCreated(view, bundle);
        CoinsBinding binding = getBinding();
        FragmentActivity activity = getActivity();
        // Without an activity, the list adapter, purchases observer, item listener, info and
        // watch-ad clicks are all skipped; only the back and premium buttons below are wired.
        if (activity != null) {
            RecyclerView recyclerView = binding.coinsList;
            CoinsAdapter coinsAdapter = this.coinsAdapter;
            // A missing adapter throws here instead of leaving an empty list.
            if (coinsAdapter == null) {
                Checks.throwUninitialized("coinsAdapter");
                throw null;
            }
            recyclerView.setAdapter(coinsAdapter);
            // ObserverAdapter code 3 wraps MediatorFunction code 5, which is built with this
            // fragment and called on each purchases change.
            PremiumManager.purchasesLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(3, new MediatorFunction(this, 5)));
            CoinsAdapter coinsAdapter2 = this.coinsAdapter;
            if (coinsAdapter2 != null) {
                // The item listener also gets the activity, which is known to be non-null inside
                // this check.
                coinsAdapter2.itemClickListener = new CoinsItemClickListener(this, activity);
                ImageView imageView = binding.ivInfo;
                Checks.checkValue(imageView, "ivInfo");
                ViewClicks.setOnClick(imageView, new CoinsAction(this, 3));
                ConstraintLayout constraintLayout = binding.watchAdCard;
                Checks.checkValue(constraintLayout, "watchAdCard");
                ViewClicks.setOnClick(constraintLayout, new BoundClickAction(11, this, activity));
            } else {
                Checks.throwUninitialized("coinsAdapter");
                throw null;
            }
        }
        CoinsBinding binding2 = getBinding();
        ImageView imageView2 = binding2.ivBack;
        Checks.checkValue(imageView2, "ivBack");
        // CoinsAction codes: 1 is back, 2 the premium button, 3 the info icon; code 0 builds the
        // binding.
        ViewClicks.setOnClick(imageView2, new CoinsAction(this, 1));
        ConstraintLayout constraintLayout2 = binding2.btnPremium;
        Checks.checkValue(constraintLayout2, "btnPremium");
        ViewClicks.setOnClick(constraintLayout2, new CoinsAction(this, 2));
    }
}
