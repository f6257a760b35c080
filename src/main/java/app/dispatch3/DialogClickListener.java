/*
 * Handles a dialog button click tied to a WebView JsResult by forwarding the stored JsResult, the
 * dialog and the clicked button to one of three static R9_2 methods.
 */
package app.dispatch3;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.R9_2;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final JsResult result;

    public DialogClickListener(JsResult result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 0 picks b, 1 picks c, and all other values pick a.
        switch (mode) {
            case 0:
                R9_2.b(result, dialog, which);
                break;
            case 1:
                R9_2.c(result, dialog, which);
                break;
            default:
                R9_2.a(result, dialog, which);
                break;
        }
    }
}
