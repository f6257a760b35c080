/*
 * Pairs a Kb_2 target with a Map and, on run(), hands both to the static Kb_2.a or Kb_2.b overload
 * that takes a Map.
 */
package app.dispatch3;

import com.inmobi.media.Kb_2;

import java.util.Map;

public final class MapActionRunnable implements Runnable {
    public final int mode;
    public final Kb_2 target;
    public final Map map;

    public MapActionRunnable(Kb_2 target, Map map, int mode) {
        this.mode = mode;
        this.target = target;
        this.map = map;
    }

    @Override
    public final void run() {
        // Mode 0 selects a; every other value selects b.
        switch (mode) {
            case 0:
                Kb_2.a((Kb_2) target, (Map) map);
                break;
            default:
                Kb_2.b((Kb_2) target, (Map) map);
                break;
        }
    }
}
