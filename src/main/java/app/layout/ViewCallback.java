/*
 * Callback told when a view is captured or released, and asked whether it is active.
 */
package app.layout;

import android.view.View;

public interface ViewCallback {
    void onViewCaptured(View view);

    void onViewReleased(View view);

    boolean isViewActive();
}
