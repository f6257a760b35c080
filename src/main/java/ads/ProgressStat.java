/*
 * Stat that carries a current and a previous float progress value; toString labels the previous
 * one pvalue.
 */
package ads;

public final class ProgressStat extends StatBase {
    public float value;
    public float previousValue;

    @Override
    public final String toString() {
        return "ProgressStat{value=" + this.value + ", pvalue=" + this.previousValue + "}";
    }

    public ProgressStat(String id, String type) {
        super(id, type);
    }
}
