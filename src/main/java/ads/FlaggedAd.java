/*
 * Rewarded ad holder with one extra boolean flag, false by default.
 */
package ads;

public final class FlaggedAd extends RewardedAdHolder {

    public boolean flagged;
}
