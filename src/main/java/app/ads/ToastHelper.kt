/*
 * Keeps a single loading dialog for the whole process. showLoadingDialog builds it once and shows
 * it on a live MainActivity, and dismissLoadingIfExists closes it and drops the reference so the
 * next show builds a new dialog.
 */
package app.ads

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity

object ToastHelper {
    /**
     * Stays non-null from the first show until the next dismissLoadingIfExists, which ties the
     * dialog to the activity it was created with.
     */
    var loadingDialog: Dialog? = null

    fun showLoadingDialog(activity: Activity, dText: String) {
        // The dialog is built only when absent, so dText takes effect only on the first call after
        // a dismiss; later calls keep the old text.
        if (loadingDialog == null) {
            loadingDialog = Dialog(activity)
            val root = LayoutInflater.from(activity).
            inflate(R.layout.ad_loading_dialog, null, false)
            val textView59: TextView? = root.findViewById<TextView>(R.id.textView59)
            // The layout must contain textView59; otherwise this throws with the resource name.
            if (textView59 == null) {
                throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(R.id.textView59)
                )
            }
            loadingDialog?.setContentView(root as ConstraintLayout)
            loadingDialog?.setCancelable(false)
            loadingDialog?.window?.setLayout(
                activity.resources.getDimension(R.dimen._90sdp).toInt(),
                activity.resources.getDimension(R.dimen._90sdp).toInt()
            )
            loadingDialog?.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            textView59.setText(dText)
        }
        // Showing is skipped for finishing or destroyed activities and for any activity other than
        // MainActivity, even though the dialog may already have been built.
        if (!activity.isFinishing && !activity.isDestroyed) {
            // show dialog on activity
            if(activity is MainActivity) {

                loadingDialog?.show()

            }
        }
    }
    fun dismissLoadingIfExists(activity: Activity) {
        try {
            // The reference is cleared even when the activity is gone and dismiss is skipped; an
            // IllegalArgumentException from dismiss is swallowed.
            if (!activity.isFinishing && !activity.isDestroyed) loadingDialog?.dismiss()
            loadingDialog = null
        } catch (e: IllegalArgumentException) {
        }
    }

    fun showDefaultLoadingDialog(activity : Activity)
    {
        val defaultText = activity.getString(R.string.loading_ad)
        showLoadingDialog(activity, defaultText)
    }
}
