/*
 * Feedback screen: wires the back, close, option and submit controls, and gives the submit
 * listener a short device summary. animateOut fades a view to transparent over 500 ms. Back
 * presses are logged before the normal handling runs.
 */
package com.dalratia.cognise_new.ui.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.d_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.FeedbackBinding;

import checks.Checks;

import clickactions.BoundClickAction;

import common.ViewClicks;

import fragmentsupport.FeedbackAction;

import java.util.Date;

import lazyvalues.LazyValue;

import observers.FeedbackSubmitListener;

import screens.FeedbackCheckedListener;
import screens.ImageSaver;

import tasks.Tasks;

public final class FeedbackFragment extends ImageSaver {
    public static final int REQUEST_CODE;
    public final LazyValue bindingLazy = Tasks.lazy(new FeedbackAction(this, 0));

    static {
        REQUEST_CODE = 0;
    }

    public static final void animateOut(FeedbackFragment feedbackFragment, View view) {
        feedbackFragment.getClass();
        // translationY(0) returns the view to its laid-out position while alpha goes to 0, so the
        // view ends invisible but still takes its space unless the listener changes that.
        view.animate().translationY(0.0F).alpha(0.0F).setDuration(500L).setListener(new d_2(view, 3));
    }

    public final FeedbackBinding getBinding() {
        return (FeedbackBinding) this.bindingLazy.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Checks.checkParameter(layoutInflater, "inflater");
        logScreen("feedback_fragment");
        ConstraintLayout constraintLayout = getBinding().root;
        Checks.checkValue(constraintLayout, "binding.root");
        return constraintLayout;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Checks.checkParameter(view, "view");
        super.onViewCreated(view, bundle);
        FeedbackBinding binding = getBinding();
        ImageView imageView = binding.btnBack;
        Checks.checkValue(imageView, "btnBack");
        ViewClicks.setOnClick(imageView, new FeedbackAction(this, 1));
        ImageView imageView2 = binding.btnCross;
        Checks.checkValue(imageView2, "btnCross");
        ViewClicks.setOnClick(imageView2, new BoundClickAction(12, binding, this));
        binding.feedbackOptions.setOnCheckedChangeListener(new FeedbackCheckedListener(1, binding, this));
        // Built once at view creation, so the date is when the screen opened, not when Submit is
        // tapped. The text is the date, then Build.MANUFACTURER, then Build.MODEL, each followed
        // by a newline.
        String str = new Date(System.currentTimeMillis()).toString() + "\n" + Build.MANUFACTURER + "\n" + Build.MODEL + "\n";
        TextView textView = binding.btnSubmit;
        Checks.checkValue(textView, "btnSubmit");
        ViewClicks.setOnClick(textView, new FeedbackSubmitListener(this, binding, str, 3));
    }

    @Override
    public final void onBackPressed() {
        // Logged before super, so the event is recorded before the normal back handling leaves the
        // screen.
        logEvent("settings_feedback_back");
        super.onBackPressed();
    }
}
