/*
 * Forwards a dialog's dismissal to the stored presenter, passing along the dialog, which may be
 * null.
 */
package app.ui.handlers

import android.content.DialogInterface
import com.vungle.ads.internal.presenter.NativeAdPresenter

/**
 * The library branch of app.ui.handlers.DismissHandler (the Vungle native ad presenter's dialog
 * dismissal), moved here unchanged; its program branches stand in DismissHandler.kt. This file
 * stays out of the build.
 */
class DismissHandler(val kind: Int, val target: Any) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        // Every kind runs the single else branch, and a target that is not a NativeAdPresenter
        // fails with ClassCastException.
        when (kind) {
            else -> NativeAdPresenter.b(target as NativeAdPresenter, dialog)
        }
    }
}
