/*
 * Reward or disclaimer value; kind decides how toString renders it. The two argument constructors
 * take the same fields in different orders and build identical objects. The no-argument form
 * yields kind 0, amount −1 and type "none".
 */
package ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public final class Reward implements RewardItem {

    public final int amount;
    public final String type;
    public final int kind;

    public Reward( int amount, String type, int source ) {
        this.kind = source;
        this.amount = amount;
        this.type = type;
    }

    public Reward( String type, int amount, int source ) {
        this.kind = source;
        this.type = type;
        this.amount = amount;
    }

    public Reward() {
        this.kind = 0;
        this.amount = -1;
        this.type = "none";
    }

    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return type;
            case 2: {
                return "Disclaimer{disclaimerType=" + amount + ", text='" + type + "'}";
            }
            default:
                return super.toString();
        }
    }

    @Override
    public String getType() {
        return type;
    }

}
