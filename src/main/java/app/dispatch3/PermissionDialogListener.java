/*
 * Dialog click listener with two untyped slots whose meaning depends on mode. Modes 0 and 1 treat
 * them as a WebView GeolocationPermissions.Callback and a String for R9_2. Any other mode treats
 * them as a c_2 object and an Activity for b_2.c.
 */
package app.dispatch3;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.R9_2;
import com.onesignal.notifications.internal.registration.impl.b_2;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object first;
    public final Object second;


    public PermissionDialogListener(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;

    }

    /**
     * The slot types must match the mode, or the casts throw ClassCastException when the button is
     * clicked.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                R9_2.a((GeolocationPermissions.Callback) first, (String) second, dialog, which);
                break;
            case 1:
                R9_2.b((GeolocationPermissions.Callback) first, (String) second, dialog, which);
                break;
            default:
                b_2.c((com.onesignal.notifications.internal.registration.impl.c_2) first, (Activity) second, dialog, which);
                break;
        }

    }
}
