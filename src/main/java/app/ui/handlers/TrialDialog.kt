/*
 * Shows a non-cancelable trial offer dialog and logs Firebase Analytics events for it through
 * trackEvent. showTrialDialog logs the display, captures AdConfig2.premiumValue and inflates
 * trial_dialog. It then looks up the close button, purchase button and price text and wires the
 * close button to DialogClickListener and the purchase button to MultiActionClickListener, with
 * both listeners holding the same dialog.
 */
package app.ui.handlers

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorlania.ai.image.generator.art.generator.R
import kotlin.jvm.internal.Ref
import com.google.firebase.analytics.FirebaseAnalytics
import config.AdConfig2
import app.ui.MultiActionClickListener
import app.util.ViewUtils

/**
 * Logs the event through the fragment's Firebase Analytics, with an empty parameter bundle.
 */
fun trackEvent(fragment: Fragment, event: String) {
        // An analytics handle is looked up on every call, and requireContext throws unless the
        // fragment is attached.
        var firebaseAnalytics = FirebaseAnalytics.getInstance(fragment.requireContext())
        Bundle().let { bundle ->
                firebaseAnalytics.logEvent(event, bundle)
        }
}


/**
 * onDialogClose is not called here. It is passed to the close button's listener, which runs it
 * before dismissing the dialog.
 */
fun showTrialDialog(
        fragment: Fragment,
        activity: FragmentActivity,
        weeeklyPrice: String,
        onDialogClose: () -> Unit,
) {
                // Logged before inflation, so the display event is sent even when a required view
                // is missing and the function throws below.
                trackEvent(fragment, "fob_miss_trial_dialouge_displayed")
                // The value is captured once, when the dialog is built. The close listener reads
                // ref.element to pick its event suffix (3 cross, 4 hard, 1 text, 2 both), so later
                // changes to AdConfig2.premiumValue do not reach it.
                val ref = Ref.IntRef()
                ref.element = AdConfig2.premiumValue
                LayoutInflater.from(activity).inflate(R.layout.trial_dialog, null, false).let {
                        // Views are checked in the order close button, purchase button, price
                        // text. The first one missing ends the call with a NullPointerException
                        // naming that resource, before any dialog exists.
                        val closeBtn = ViewUtils.findChildViewById(R.id.closebtn, it) as ImageView?
                        if (closeBtn != null) {
                                val purchasebtn = ViewUtils.findChildViewById(R.id.purchasebtn, it) as TextView?
                                if (purchasebtn != null) {
                                        val trialtext = ViewUtils.findChildViewById(R.id.trialtext, it) as TextView?
                                        if (trialtext != null) {
                                                val splashDialog = Dialog(
                                                        activity,
                                                        -1
                                                ).apply {
                                                        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                                        // With cancel disabled, back presses and outside
                                                        // touches don't close the dialog, so closing is left
                                                        // to the buttons' listeners.
                                                        setCancelable(false)
                                                        (it as ConstraintLayout).let {
                                                                setContentView(it)
                                                                // The price and the resource string are joined with
                                                                // no separator, so any spacing must come from one of
                                                                // them.
                                                                trialtext.text =
                                                                        weeeklyPrice + activity.getString(R.string.week_after_free_3_days_trial)
                                                                closeBtn.setOnClickListener(
                                                                        DialogClickListener(
                                                                                fragment,
                                                                                ref,
                                                                                onDialogClose,
                                                                                this
                                                                        )
                                                                )
                                                                purchasebtn.setOnClickListener(
                                                                        MultiActionClickListener(2, fragment, this, activity)
                                                                )
                                                                show()
                                                        }
                                                }
                                                // Reached only after show(); the throws below run
                                                // only when a lookup returned null.
                                                return
                                        } else {
                                                throw NullPointerException("Missing required view with ID: ${it.getResources().getResourceName(R.id.trialtext)}")
                                        }
                                } else {
                                        throw NullPointerException("Missing required view with ID: ${it.getResources().getResourceName(R.id.purchasebtn)}")
                                }
                        } else {
                                throw NullPointerException("Missing required view with ID: ${it.getResources().getResourceName(R.id.closebtn)}")
                        }
                }
        }
