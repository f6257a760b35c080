package app.bundle.args;

import androidx.fragment.app.d0_2;

import app.ui.callbacks.ProviderFunction;

/**
 * One callback type serves three targets, chosen by kind.
 */
public final class BackCallback extends f.B_2 {
    public final int kind;

    public final Object target;

    public BackCallback(Object target, int kind) {
        // Starts disabled, unlike the navigate-up constructor, which starts enabled.
        super(false);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                ((BaseFragment) this.target).handleBackPressed();
                return;
            case 1:
                ((ProviderFunction) this.target).invoke();
                return;
            default:
                // Any kind other than 0 or 1 treats the target as the fragment manager.
                d0_2 manager = (d0_2) this.target;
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

    public BackCallback(ProviderFunction onSupportNavigateUp) {
        super(true);
        this.kind = 1;
        this.target = onSupportNavigateUp;
    }
}
