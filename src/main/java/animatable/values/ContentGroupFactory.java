/*
 * Holds a target plus a set of animatable values, yet as a content factory creates nothing:
 * createContent always returns null, and the no-argument constructor leaves every field null.
 */
package animatable.values;

import app.evsanix.render.ContentFactory;

import scene.SceneContext;
import scene.SceneOptions;

import content.Content;

import layers.LayerCallback;

import ads.WrappedTarget;

public final class ContentGroupFactory implements ContentFactory {

  public boolean initialized = false;
  public final WrappedTarget owner;
  public final AnimatableValue path;
  public final KeyframeSource opacity;
  public final PathSource color;
  public final KeyframeSource strokeWidth;
  public final PathSource trimEnd;
  public final PathSource trimOffset;
  public final PathSource dashPattern;
  public final PathSource trimStart;

  public ContentGroupFactory() {
    this(null, null, null, null, null, null, null, null, null);
  }

  @Override
  public final Content createContent(SceneContext context, SceneOptions options, LayerCallback callback) {
    return null;
  }

  /**
   * Arguments fill owner, path, opacity, color and strokeWidth, then dashPattern, trimStart,
   * trimEnd and trimOffset, which differs from the field declaration order.
   */
  public ContentGroupFactory(
      WrappedTarget target,
      AnimatableValue key,
      KeyframeSource kf,
      PathSource flatPath,
      KeyframeSource width,
      PathSource weekdays,
      PathSource lostConnectionInterval,
      PathSource parallelChannelId,
      PathSource attachedFileController) {
    owner = target;
    path = key;
    opacity = kf;
    color = flatPath;
    strokeWidth = width;
    dashPattern = weekdays;
    trimStart = lostConnectionInterval;
    trimEnd = parallelChannelId;
    trimOffset = attachedFileController;
  }
}
