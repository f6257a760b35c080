/*
 * Scans the installed app list in order and shows the share button for the first of two known
 * package names it finds. That match is saved in the shared holder. The scan then returns, so
 * later entries cannot change the buttons.
 */
package app.ui.callbacks

import android.view.View
import android.widget.TextView
import app.database.query.AskBoxBinding
import com.dorlania.ai.image.generator.art.generator.ui.models.AppDetail
import kotlin.jvm.internal.Ref

class ShareAppVisibilityHandler(
    val parentBinding: AskBoxBinding,
    val result: Ref.ObjectRef<AppDetail?>
) : Function1<List<AppDetail>, Unit> {
    override fun invoke(appList: List<AppDetail>) {
        try {
            for (detail in appList) {
                // If the list is empty, both buttons keep their current visibility and the holder
                // is unchanged.
                if (detail.packageName == "com.instagram.android") {
                    (parentBinding.btnInsta as TextView).visibility = View.VISIBLE
                    (parentBinding.secondChoice as TextView).visibility = View.GONE
                    result.element = detail
                    return
                } else if (detail.packageName == "com.whatsapp") {
                    (parentBinding.btnInsta as TextView).visibility = View.GONE
                    (parentBinding.secondChoice as TextView).visibility = View.VISIBLE
                    result.element = detail
                    return
                } else {
                    (parentBinding.btnInsta as TextView).visibility = View.GONE
                    (parentBinding.secondChoice as TextView).visibility = View.GONE
                    result.element = null
                }
            }
        } catch (ex: Exception) {
            // Errors such as a failed view cast are printed and not rethrown.
            ex.printStackTrace()
        }
    }
}
