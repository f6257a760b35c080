/*
 * Immutable bundle of the objects that an ad action needs together: the section, the videoSurface
 * renderer, an item list, an action callback, an event listener, an Android context and an
 * image-action config. Every field is final and set once in the constructor, so none of the
 * references can be reassigned later.
 */
package ads;

import android.content.Context;

import java.util.ArrayList;

public final class AdContext {
    public final androidx.media3.exoplayer.video.g_2 videoSurface;
    public final ActionCallback callback;
    public final AdManager eventListener;
    public final Context context;
    public final actions.ImageActionRunnable config;
    public final AdSection section;
    public final ArrayList items;

    public AdContext(AdSection section, androidx.media3.exoplayer.video.g_2 renderer, ArrayList items, ActionCallback callback, AdManager eventListener, Context context, actions.ImageActionRunnable config) {
        this.section = section;
        this.videoSurface = renderer;
        this.items = items;
        this.callback = callback;
        this.eventListener = eventListener;
        this.context = context;
        this.config = config;
    }
}
