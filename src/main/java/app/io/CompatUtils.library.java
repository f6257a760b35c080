/*
 * Static pass-throughs gather these framework calls in one class; each method forwards its
 * arguments unchanged to a single Android API and keeps no state.
 */
package app.io;

import android.app.Activity;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.StrictMode;
import android.view.View;

import widget.FocusableView;

/**
 * The library helpers (notification, receiver, audio focus, bitmap, canvas, strict mode, focus
 * highlight) of app.io.CompatUtils, moved here unchanged; the seek-bar minimums stand in
 * CompatUtils.java. This file stays out of the build.
 */
public abstract class CompatUtils {
    /**
     * Stops the system drawing its default highlight on focus, leaving only the view's own focused
     * styling.
     */
    public static void clearFocusHighlight(FocusableView view) {
        view.setDefaultFocusHighlightEnabled(false);
    }

    public static NotificationChannel createNotificationChannel(String id, String name) {
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT.
        return new NotificationChannel(id, name, 3);
    }

    /**
     * Returns the first sticky broadcast that matches the filter, or null when there is none.
     */
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so apps outside this one may deliver broadcasts to
        // this receiver.
        return context.registerReceiver(receiver, filter, 2);
    }

    public static AudioFocusRequest.Builder newAudioFocusBuilder() {
        // Focus gain 2 is AudioManager.AUDIOFOCUS_GAIN_TRANSIENT.
        return new AudioFocusRequest.Builder(2);
    }

    /**
     * Here the caller chooses the focus-gain type instead of the fixed transient gain.
     */
    public static AudioFocusRequest.Builder newAudioFocusBuilder(int i) {
        return new AudioFocusRequest.Builder(i);
    }

    /**
     * Starts from every field of an existing request, so a caller can change one and build again.
     */
    public static AudioFocusRequest.Builder newAudioFocusBuilder(AudioFocusRequest audioFocusRequest) {
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }

    public static void noOp() {
    }

    public static void registerActivityReceiver(Activity context, BroadcastReceiver receiver, IntentFilter filter) {
        // Also registers with flag 2 (RECEIVER_EXPORTED), but discards the sticky intent that is
        // returned.
        context.registerReceiver(receiver, filter, 2);
    }

    /**
     * Only decodes that later use these options are affected.
     */
    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace preferredColorSpace) {
        options.inPreferredColorSpace = preferredColorSpace;
    }

    /**
     * Later drawing skips rect until the canvas clip is restored.
     */
    public static void clipOutRect(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }

    /**
     * The request must be the one used to gain focus for the release to apply.
     */
    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest request) {
        audioManager.abandonAudioFocusRequest(request);
    }

    /**
     * Has effect only once the built policy is set on the thread.
     */
    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    /**
     * Same as the FocusableView overload, for any View.
     */
    public static void clearFocusHighlight(View view) {
        view.setDefaultFocusHighlightEnabled(false);
    }
}
