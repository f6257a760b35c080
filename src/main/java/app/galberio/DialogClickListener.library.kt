/*
 * Routes a dialog button press to one of two static handlers, chosen by type, passing the target,
 * the dialog and the pressed button index.
 */
package app.galberio

import android.content.DialogInterface
import com.onesignal.notifications.internal.registration.impl.b_2
import com.onesignal.notifications.internal.registration.impl.c_2
import com.vungle.ads.internal.presenter.NativeAdPresenter

/**
 * The library branches of app.galberio.DialogClickListener (OneSignal's push registration dialog
 * and the Vungle native ad presenter's dialog), moved here unchanged; its program branch stands in
 * DialogClickListener.kt. This file stays out of the build.
 */
class DialogClickListener(@JvmField val target: Any, @JvmField val type: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        val type = this.type
        val obj = this.target
        // Type 1 casts target to c_2 and calls b_2.a. Every other value, including 0, goes to
        // NativeAdPresenter.a, so a target of the wrong class throws ClassCastException.
        when (type) {
            1 -> {
                b_2.a(obj as c_2, dialogInterface, i)
                return
            }
            else -> {
                NativeAdPresenter.a(obj as NativeAdPresenter, dialogInterface, i)
                return
            }
        }
    }
}
