package app.ui.handlers

import android.content.DialogInterface
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment

/**
 * Dismiss listener shared by several dialogs; [kind] selects what is done with [target]. The
 * library branch merged into it stands in DismissHandler.library.kt.
 */
class DismissHandler(val kind: Int, val target: Any) : DialogInterface.OnDismissListener {

    /**
     * A bare callback is stored under kind 2, so dismissing the dialog simply runs it.
     */
    constructor(onDialogClosed: () -> Unit) : this(2, onDialogClosed)

    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            0 -> {
                val r = target as MiveVanResultFragment
                // Re-shows the loading dialog only while the fragment still asks for it, so a
                // dialog closed by an outside tap comes back; the isShowing check avoids showing
                // it twice.
                if (!r.getLoadingDialog().isShowing && r.keepDialogOpen) r.getLoadingDialog().show()
            }
            1 -> {
                val f = target as ImageToImageFragment
                // Closing this dialog always clears the fragment's favorite flag.
                f.isFavorite = false
            }
            2 -> (target as () -> Unit).invoke()
            3 -> (target as () -> Unit).invoke()
            // The library branch (a Vungle ad presenter) stands in DismissHandler.library.kt.
            else -> Unit
        }
    }
}
