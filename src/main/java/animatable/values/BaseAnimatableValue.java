/*
 * Wraps one data object whose class a type code chooses, and offers unrelated operations that each
 * cast it to the shape they need. Those shapes are keyed callback lists in a HashMap,
 * case-insensitive string properties in a TreeMap, a queue capped at 20 in an ArrayDeque,
 * keyframes in a List, or a scratch TimelineWindow. The playlist, duration and seek methods cast
 * the instance itself to PlayerImpl. They drive it by resolving a position, applying it to the
 * playback info, messaging the internal handler and then updating state.
 */
package animatable.values;

import common.Checks;
import common.DispatchRunnable;
import common.MessageHandler;
import common.PendingMessage;
import common.TimeUtil;

import events.PlaybackInfoUpdate;

import player.InternalPlayer;
import player.PlaybackInfo;
import player.PlayerImpl;
import player.PlaylistTimeline;
import player.SeekPosition;

import source.ShuffleOrder;

import android.util.Pair;

import pool.Poolable;

import ads.LoadCallback;

import app.loader.DelegatingLoader;
import app.loader.Loader;
import app.loader.LoaderDelegate;
import app.loader.LoaderFactory;
import app.loader.LoaderRegistry;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import media.PlayerControls;
import media.Timeline;
import media.TimelineWindow;

import text.CharTables;

import registry.CallbackRegistry;

import analytics.AnalyticsCollector;
import analytics.EventDispatch;
import analytics.EventTime;

import model.Keyframe;

public abstract class BaseAnimatableValue
    implements AnimatableValue, CallbackRegistry, LoaderFactory, PlayerControls {

  public final int type;
  /**
   * Each method casts this field, so a method only works on an instance built with the matching
   * kind of data; otherwise the cast throws ClassCastException.
   */
  public final Object data;

  public BaseAnimatableValue(Object object, int i) {
    type = i;
    data = object;
  }

  /**
   * Under the map's lock, calls onEmpty on every callback for key when value is null, or onValue
   * otherwise, then removes the key so the next addListener starts a fresh list; an unknown key
   * does nothing.
   */
  public void notifyListeners(String key, Object value) {
    synchronized ((HashMap) data) {
      List list = (List) ((HashMap) data).get(key);
      if (list == null) {
        return;
      }

      if (value == null) {
        for (LoadCallback callback : (List<LoadCallback>) list) {
          callback.onEmpty();
        }
      } else {
        for (LoadCallback callback : (List<LoadCallback>) list) {
          callback.onValue(value);
        }
      }
      ((HashMap) data).remove(key);
    }
  }

  /**
   * Returns whether key was already waiting: the first call for "a" stores a one-element list and
   * returns false, a second call appends and returns true, so only the first caller needs to start
   * work; after notifyListeners the cycle restarts.
   */
  public boolean addListener(String key, LoadCallback callback) {
    boolean z;
    synchronized ((HashMap) data) {
      z = ((HashMap) data).containsKey(key);
      if (z) {
        List list = (List) ((HashMap) data).get(key);
        if (list != null) {
          list.add(callback);
        }
      } else {
        ArrayList list = new ArrayList();
        list.add(callback);
        ((HashMap) data).put(key, list);
      }
    }
    return z;
  }

  /**
   * Removes every playlist entry, rebuilds the timeline from what remains, picks a new playback
   * position and pushes the change to the internal player and listeners; returns early on an empty
   * playlist.
   */
  public void reconcileTimeline() {
    PlayerImpl player = (PlayerImpl) this;
    player.checkThread();
    ArrayList queue = player.playlist;
    int queueSize = queue.size();
    int count = Math.min(Integer.MAX_VALUE, queueSize);
    if (queueSize <= 0 || count == 0) {
      return;
    }
    PlaybackInfo timeline = player.playbackInfo;
    int currentWindow = player.getWindowIndex(timeline);
    long position = player.getPositionMs(timeline);
    // Read before removal, so it equals count, and the count == sizeAfter test below holds for any
    // non-empty playlist.
    int sizeAfter = queue.size();
    player.pendingOperations++;
    player.removeItems(count);
    PlaylistTimeline newTimeline = new PlaylistTimeline(queue, player.shuffleOrder);
    Timeline oldTimeline = timeline.timeline;
    Pair result;
    if (!oldTimeline.isEmpty() && !newTimeline.isEmpty()) {
      long contentPos = TimeUtil.toMicros(position);
      result = oldTimeline.getPeriodPosition((TimelineWindow) player.data, player.period, currentWindow, contentPos);
      Object firstPeriod = result.first;
      // The playing period is absent from the new timeline, so findSubsequentIndex, given the
      // repeat mode, picks a window whose default position is used; when it finds none, index -1
      // is resolved instead.
      if (newTimeline.getIndexOfPeriod(firstPeriod) == -1) {
        int index = player.repeatMode;
        int newIndex = InternalPlayer.findSubsequentIndex((TimelineWindow) player.data, player.period, index, false, firstPeriod, oldTimeline, newTimeline);
        if (newIndex != -1) {
          TimelineWindow window = (TimelineWindow) player.data;
          newTimeline.getWindow(newIndex, window, 0L);
          result = player.resolvePosition(newTimeline, newIndex, TimeUtil.toMillis(window.defaultPositionUs));
        } else {
          result = player.resolvePosition(newTimeline, -1, -9223372036854775807L);
        }
      }
    } else {
      int index = -1;
      int newIndex;
      // Here at least one timeline is empty: if only the new one is, index -1 is resolved;
      // otherwise the current window and position are kept.
      if (!oldTimeline.isEmpty() && newTimeline.isEmpty()) {
        newIndex = 1;
      } else {
        newIndex = 0;
      }
      result = player.resolvePosition(newTimeline, newIndex == 0 ? currentWindow : index, newIndex != 0 ? -9223372036854775807L : position);
    }
    PlaybackInfo updated = player.applyTimeline(timeline, newTimeline, result);
    int state = updated.state;
    // Forces state 4 when not already in state 1 or 4 and the old window index no longer exists,
    // e.g. window 2 with 0 windows left.
    if (state != 1 && state != 4 && count > 0 && count == sizeAfter && currentWindow >= updated.timeline.getWindowCount()) {
      updated = updated.withState(4);
    }
    ShuffleOrder listener = player.shuffleOrder;
    MessageHandler handler = player.internalPlayer.handler;
    // Throws NullPointerException here if the handler is null, before any message is obtained.
    handler.getClass();
    PendingMessage message = MessageHandler.obtainPendingMessage();
    message.message = handler.looperHandler.obtainMessage(20, 0, count, listener);
    message.send();
    player.updateState(updated, 0, !updated.periodId.uid.equals(player.playbackInfo.periodId.uid), 4, player.getCurrentPositionUs(updated), -1);
  }

  /**
   * Returns -9223372036854775807 for an empty timeline; otherwise overwrites the shared window
   * with the current index's window and converts its duration from microseconds to milliseconds.
   */
  public long getDuration() {
    PlayerImpl player = (PlayerImpl) this;
    Timeline timeline = player.getTimeline();
    return timeline.isEmpty()
        ? -9223372036854775807L
        : TimeUtil.toMillis(timeline.getWindow(player.getCurrentIndex(), (TimelineWindow) data, 0L).durationUs);
  }

  @Override
  public List getItems() {
    return (List) data;
  }

  /**
   * True for no keyframes or exactly one static keyframe; two keyframes, or one non-static
   * keyframe, give false.
   */
  @Override
  public boolean isSingleItem() {
    List items = (List) data;
    return items.isEmpty()
        || (items.size() == 1 && ((Keyframe) items.get(0)).isStatic());
  }

  /**
   * A missing key reads as the empty string; with the TreeMap the int constructor builds, "Key"
   * and "key" share one entry.
   */
  public String getProperty(String key) {
    String value = (String) ((TreeMap) data).get(key);
    return value == null ? "" : value;
  }

  /**
   * Silently drops the item once 20 are queued, so the queue never grows past 20.
   */
  public void enqueueBounded(Poolable config) {
    ArrayDeque queue = (ArrayDeque) data;
    if (queue.size() < 20) {
      queue.offer(config);
    }
  }

  public void setProperty(String key, String value) {
    ((TreeMap) data).put(key, value);
  }

  /**
   * Seeks within the window at the current index; nothing happens when there is no current index
   * (-1) or the index is beyond a non-empty timeline's window count.
   */
  public void seekTo(long positionMs) {
    PlayerImpl player = (PlayerImpl) this;
    int index = player.getCurrentIndex();
    player.checkThread();
    if (index == -1) {
      return;
    }
    Checks.checkArgument(index >= 0);
    Timeline timeline = player.playbackInfo.timeline;
    if (timeline.isEmpty() || index < timeline.getWindowCount()) {
      AnalyticsCollector tracker = player.analytics;
      // Sends event 11 only on the first seek, guarded by the collector's notified flag.
      if (!tracker.notified) {
        EventTime snapshot = tracker.createEventTime();
        tracker.notified = true;
        tracker.sendEvent(snapshot, -1, new EventDispatch(11));
      }
      player.pendingOperations++;
      // During an ad the seek is dropped, yet an update carrying one pending operation is still
      // posted to the event handler.
      if (player.isPlayingAd()) {
        Checks.warn("ExoPlayerImpl", "seekTo ignored because an ad is playing");
        PlaybackInfoUpdate pending = new PlaybackInfoUpdate(player.playbackInfo);
        pending.incrementPending(1);
        PlayerImpl owner = player.infoListener.player;
        owner.eventHandler.post(new DispatchRunnable(4, owner, pending));
        return;
      }
      PlaybackInfo playbackInfo = player.playbackInfo;
      int playbackState = playbackInfo.state;
      // State 3, or state 4 with a non-empty timeline, becomes state 2 before the seek is applied.
      PlaybackInfo newInfo = playbackState == 3 || playbackState == 4 && !timeline.isEmpty() ? player.playbackInfo.withState(2) : playbackInfo;
      int previousIndex = player.getCurrentIndex();
      PlaybackInfo seekInfo = player.applyTimeline(newInfo, timeline, player.resolvePosition(timeline, index, positionMs));
      long positionTime = TimeUtil.toMicros(positionMs);
      // The internal player receives the position in microseconds, e.g. 1500 ms as 1500000.
      player.internalPlayer.handler.obtain(3, new SeekPosition(timeline, index, positionTime)).send();
      player.updateState(seekInfo, 0, true, 1, player.getCurrentPositionUs(seekInfo), previousIndex);
    }
  }

  @Override
  public Loader build(LoaderRegistry registry) {
    return new DelegatingLoader((LoaderDelegate) data, 2);
  }

  @Override
  public String toString() {
    // Type 0 prints "values=[...]", or an empty string when there are no items; other types use
    // Object's form.
    switch (type) {
      case 0:
        StringBuilder stringBuilder = new StringBuilder();
        List items = (List) data;
        if (!items.isEmpty()) {
          stringBuilder.append("values=");
          stringBuilder.append(Arrays.toString(items.toArray()));
        }
        return stringBuilder.toString();
      default:
        return super.toString();
    }
  }

  /**
   * Case 3 makes a deque sized for the 20-item cap, case 4 a callback map, case 6 a timeline
   * window, and any other code a case-insensitive property map.
   */
  public BaseAnimatableValue(int i) {
    type = i;
    switch (i) {
      case 3:
        {
          char[] chars = CharTables.CHARS;
          data = new ArrayDeque<>(20);
          return;
        }
      case 4:
        data = new HashMap<>();
        return;
      case 6:
        data = new TimelineWindow();
        return;
      default:
        data = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        return;
    }
  }
}
