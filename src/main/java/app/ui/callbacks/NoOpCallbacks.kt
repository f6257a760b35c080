/*
 * An OnScanCompletedListener whose callback ignores both the scanned path and the URI, so a
 * finished scan has no effect.
 */
package app.ui.callbacks

import android.media.MediaScannerConnection
import android.net.Uri

/** The media scan's completion listener of MediaScanAction: nothing is done when a scan ends. */
class NoOpCallbacks : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {}
}
