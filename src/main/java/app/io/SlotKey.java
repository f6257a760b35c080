package app.io;

import values.IntDefaults;
import values.IntPair;

/**
 * Key whose equality ignores both fields: every SlotKey equals every other one.
 */
public final class SlotKey {
    public final IntPair key;
    public final int slot;

    public SlotKey(int keyValue, int slot) {
        this.slot = slot;
        // Read for its side effect only; the pair is created with 0.
        int defaultValue = IntDefaults.value;
        this.key = new IntPair(keyValue, 0);
    }

    @Override
    public final boolean equals(Object obj) {
        // Any two instances compare equal, and hashCode is consistent with that.
        return obj instanceof SlotKey;
    }

    @Override
    public final int hashCode() {
        return SlotKey.class.hashCode();
    }
}
