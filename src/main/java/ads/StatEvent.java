/*
 * Statistic event that adds an integer kind and an integer format.
 */
package ads;

public abstract class StatEvent extends StatBase {

    public final int kind;
    public final int format;

    public StatEvent( String s1, String category, int source, int format ) {
        super(s1, category);
        kind = source;
        this.format = format;
    }
}
