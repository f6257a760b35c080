package app.bundle.args;

import androidx.activity.OnBackPressedCallback;

import kotlin.jvm.functions.Function0;
import base.BaseFragment;

/**
 * One back callback for two targets, chosen by kind: a screen (0) or a navigate-up function
 * (1). The fragment manager's own branch of the merged class stands in BackCallback.library.java,
 * which the build leaves out.
 */
public final class BackCallback extends OnBackPressedCallback {
    public final int kind;

    public final Object target;

    public BackCallback(Object target, int kind) {
        // Starts disabled, unlike the navigate-up constructor, which starts enabled.
        super(false);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0:
                ((BaseFragment) this.target).handleBackPressed();
                return;
            case 1:
                ((Function0<?>) this.target).invoke();
                return;
        }
    }

    public BackCallback(Function0<?> onSupportNavigateUp) {
        super(true);
        this.kind = 1;
        this.target = onSupportNavigateUp;
    }
}
