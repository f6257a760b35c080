/*
 * Keyframe list value whose second code, type2, picks which animation class and mode
 * createSelector builds over the shared list.
 */
package animatable.values;

import keyframes.KeyframeAnimation;
import keyframes.ListKeyframeAnimation;
import keyframes.ModeKeyframeAnimation;
import keyframes.VariantKeyframeAnimation;

import java.util.List;

public final class KeyframeSource extends BaseAnimatableValue {

  public final int type2;

  /**
   * Passes type 0 to the base, so toString lists the keyframes.
   */
  public KeyframeSource(List list, int i) {
    super(list, 0);
    type2 = i;
  }

  @Override // animatable.values.AnimatableValue
  public final KeyframeAnimation createSelector() {
    // Codes 0 to 5 map to fixed class and mode pairs; any other code falls back to
    // VariantKeyframeAnimation with mode 2.
    switch (type2) {
      case 0:
        return new VariantKeyframeAnimation((List) data, 0);
      case 1:
        return new ModeKeyframeAnimation((List) data, 0);
      case 2:
        return new VariantKeyframeAnimation((List) data, 1);
      case 3:
        return new ModeKeyframeAnimation((List) data, 1);
      case 4:
        return new ModeKeyframeAnimation((List) data, 2);
      case 5:
        return new ListKeyframeAnimation((List) data);
      default:
        return new VariantKeyframeAnimation((List) data, 2);
    }
  }
}
