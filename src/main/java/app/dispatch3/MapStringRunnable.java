/*
 * Carries a Map and a String with no target object; run() passes them to D5_2.a or to M6_2.a, in
 * two different classes, depending on mode.
 */
package app.dispatch3;

import com.inmobi.media.D5_2;
import com.inmobi.media.M6_2;

import java.util.Map;

public final class MapStringRunnable implements Runnable {
    public final int mode;
    public final Map map;
    public final String text;

    /**
     * The constructor takes text before map, which is the reverse of the order in which run()
     * passes them.
     */
    public MapStringRunnable(int mode, String text, Map map) {
        this.mode = mode;
        this.map = map;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                D5_2.a((Map) map, (String) text);
                break;
            default:
                M6_2.a((Map) map, (String) text);
                break;
        }
    }
}
