package app.galberio

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapResultFragment

/**
 * The type picks the handler and decides what target must be; a mismatched target fails with
 * ClassCastException on click. The library branches merged into it stand in
 * DialogClickListener.library.kt.
 */
class DialogClickListener(@JvmField val target: Any, @JvmField val type: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        val type = this.type
        val obj = this.target
        when (type) {
            0 -> {
                val swapResultFragment = obj as SwapResultFragment
                // The dialog is dismissed before leaving for system settings so it is not still
                // showing when the user returns.
                dialogInterface.dismiss()
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                val context = swapResultFragment.context
                // If the fragment is detached the context is null and the URI carries no package
                // name.
                intent.data = Uri.fromParts("package", context?.packageName, null)
                swapResultFragment.startActivity(intent)
                return
            }
            // The library branches (OneSignal, a Vungle ad presenter) stand in
            // DialogClickListener.library.kt.
            else -> return
        }
    }
}
