/*
 * Static helper that returns a basic ActivityOptions from ActivityOptions.makeBasic().
 */
package ads;

import android.app.ActivityOptions;

public abstract class ActivityOptionsHelper {
    public static ActivityOptions createBasicOptions() {
        return ActivityOptions.makeBasic();
    }
}
