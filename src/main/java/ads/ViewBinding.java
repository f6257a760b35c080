/*
 * Links a context to its owning OmTracker, with an enabled flag that starts true.
 */
package ads;

import android.content.Context;

public final class ViewBinding {
    public boolean enabled;
    public final Context context;
    public final OmTracker owner;

    public ViewBinding(OmTracker omTracker, Context context) {
        this.enabled = true;
        this.owner = omTracker;
        this.context = context;
    }
}
