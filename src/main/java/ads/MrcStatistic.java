/*
 * Statistic event typed "mrcStat" that carries a value, an enabled flag and a visible ratio
 * starting at zero.
 */
package ads;

public final class MrcStatistic extends StatEvent {

    public final boolean enabled;
    public final float value;
    public float visibleRatio = 0f;

    public MrcStatistic( String category, float value, int mrcSource, boolean enabled, int format ) {
        super("mrcStat", category, mrcSource, format);
        this.value = value;
        this.enabled = enabled;
    }
}
