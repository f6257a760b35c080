/*
 * Handles a back press for a target that must be a d0_2: x(true) runs first, then N() when h.a is
 * set, or g.d() otherwise.
 */
package app.bundle.args;

import androidx.fragment.app.d0_2;

/**
 * The fragment manager's branch of the merged BackCallback (any kind other than 0 or 1), moved
 * unchanged out of the build; BackCallback.java keeps the app's two kinds.
 */
final class BackCallbackLibraryBranch {
    /**
     * A target of any other class fails the cast with ClassCastException before any call is made.
     */
    static void onBackPressed(Object target) {
                // Any kind other than 0 or 1 treats the target as the fragment manager.
                d0_2 manager = (d0_2) target;
                manager.x(true);
                // Hands back handling to the manager itself when its flag is set; otherwise the
                // manager's other back handler runs.
                if (manager.h.a) {
                    manager.N();
                    return;
                } else {
                    manager.g.d();
                    return;
                }
    }
}
