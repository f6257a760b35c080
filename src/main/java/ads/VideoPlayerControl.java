package ads;

/**
 * Playback control contract: preparation, start, pause, seeking, muting and teardown.
 */
public interface VideoPlayerControl {

    PlayerView getView();

    void prepare();

    void pause();

    void seekTo( int position );

    void setMuted( boolean muted );

    void start();

    void destroy();
}
