/*
 * Concrete subclass of RewardedAdHolder that adds no members of its own.
 */
package ads;

public final class PlaceholderAd extends RewardedAdHolder {}
