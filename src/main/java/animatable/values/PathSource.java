/*
 * Keyframe value whose selector is always a PathKeyframeAnimation over data, so data must be a
 * List.
 */
package animatable.values;

import keyframes.KeyframeAnimation;
import keyframes.PathKeyframeAnimation;

import java.util.List;

public final class PathSource extends BaseAnimatableValue {

  public PathSource(Object object, int i) {
    super(object, i);
  }

  @Override // animatable.values.AnimatableValue
  public final KeyframeAnimation createSelector() {
    return new PathKeyframeAnimation((List) data);
  }
}
