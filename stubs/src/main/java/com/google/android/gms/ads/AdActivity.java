// Stand-in for the AdMob SDK, which no registry serves here: the activity that full-screen ads
// would show in. No ad is ever produced, so nothing starts it; callers only test for it.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
