/*
 * Looks up this app's own PackageInfo with no extra flags. The PackageInfoFlags overload exists
 * only on API 33 and above, so callers must check the API level, and a missing package throws
 * NameNotFoundException.
 */
package sdk.init;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class PackageInfos {
    public static PackageInfo getInstalledPackageInfo(PackageManager packageManager, Context context) throws PackageManager.NameNotFoundException {
        String packageName = context.getPackageName();
        PackageManager.PackageInfoFlags packageInfoFlags = PackageManager.PackageInfoFlags.of(0L);
        return packageManager.getPackageInfo(packageName, packageInfoFlags);
    }
}
