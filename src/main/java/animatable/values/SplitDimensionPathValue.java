/*
 * Combines two path values, one per axis, into a single animation built from each axis's own
 * selector; it counts as a single item only when both axes do.
 */
package animatable.values;

import keyframes.KeyframeAnimation;
import keyframes.PathKeyframeAnimation;
import keyframes.SplitDimensionAnimation;

import java.util.List;

public final class SplitDimensionPathValue implements AnimatableValue {
  public final PathSource xValue;
  public final PathSource yValue;

  public SplitDimensionPathValue(PathSource xValue, PathSource yValue) {
    this.xValue = xValue;
    this.yValue = yValue;
  }

  @Override
  public final KeyframeAnimation createSelector() {
    KeyframeAnimation xSelector = xValue.createSelector();
    KeyframeAnimation ySelector = yValue.createSelector();
    // These casts succeed because PathSource.createSelector always returns a
    // PathKeyframeAnimation.
    PathKeyframeAnimation xShape = (PathKeyframeAnimation) xSelector;
    PathKeyframeAnimation yShape = (PathKeyframeAnimation) ySelector;
    return new SplitDimensionAnimation(xShape, yShape);
  }

  @Override
  public final List getItems() {
    // Throws on every call, since the two axes keep separate keyframe lists.
    throw new UnsupportedOperationException(
        "Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
  }

  @Override
  public final boolean isSingleItem() {
    return xValue.isSingleItem() && yValue.isSingleItem();
  }
}
