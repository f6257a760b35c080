/*
 * Fragment subclass that only forwards its context to the BaseFragment constructor.
 */
package app.bundle.args;

import android.content.Context;

public final class ControlsListener extends BaseFragment {
    public ControlsListener(Context context) {
        super(context);
    }
}
