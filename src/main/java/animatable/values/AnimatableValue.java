/*
 * Contract for values that build a keyframe animation, list their items and report whether they
 * hold a single item.
 */
package animatable.values;

import keyframes.KeyframeAnimation;

import java.util.List;

public interface AnimatableValue {

  KeyframeAnimation createSelector();

  List getItems();

  boolean isSingleItem();
}
