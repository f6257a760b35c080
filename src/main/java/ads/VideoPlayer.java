/*
 * Contract for a video player: set a source or data URI, prepare asynchronously, start, pause,
 * resume, seek and set volume. It also lets callers query playback state and duration, destroy or
 * release the player, and report events to a PlayerListener.
 */
package ads;

import android.content.Context;
import android.net.Uri;

public interface VideoPlayer {
    void destroy();

    void initialize();

    boolean isCompleted();

    boolean isPlaying();

    void seekTo(long time);

    void setListener(PlayerListener listener);

    void setSource(VideoSource source);

    void setVolume(float volume);

    void start();

    void stop();

    boolean isPrepared();

    void reset();

    void setDataSource(Context context, Uri uri);

    long getDuration();

    void prepareAsync();

    boolean isBuffering();

    Uri getUri();

    void pause();

    void resume();

    void release();
}
