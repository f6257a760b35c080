/*
 * Keeps a slot id and a mute flag, which are copied into each new config object that createConfig
 * builds.
 */
package ads;

public final class ThreadLocalHolder {

    public final int slotId;
    public boolean muted = false;


    public ThreadLocalHolder( int slotId ) {
        this.slotId = slotId;
    }

    public final androidx.media3.exoplayer.video.g_2 createConfig() {
        androidx.media3.exoplayer.video.g_2 config = new androidx.media3.exoplayer.video.g_2(slotId, "myTarget", 0);
        config.c = muted;
        return config;
    }
}
