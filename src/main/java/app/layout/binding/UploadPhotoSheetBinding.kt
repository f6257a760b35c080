/*
 * Inflates bottom_sheet_upload_photo without a parent and binds its upload button and its
 * don't-show radio button by id. The root stays an uncast View, so any root type is accepted. A
 * missing id makes requireViewById throw IllegalArgumentException instead of leaving a field null.
 */
package app.layout.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of bottom_sheet_upload_photo, the sheet shown before a photo is picked for a face swap. */
class UploadPhotoSheetBinding(val root: View, val btnUploadPhoto: TextView, val radioDontShow: RadioButton) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): UploadPhotoSheetBinding {
            val root = inflater.inflate(R.layout.bottom_sheet_upload_photo, null, false)
            return UploadPhotoSheetBinding(
                root,
                ViewCompat.requireViewById(root, R.id.btn_upload_photo),
                ViewCompat.requireViewById(root, R.id.radio_dont_show)
            )
        }
    }
}
