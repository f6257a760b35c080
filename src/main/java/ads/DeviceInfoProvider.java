/*
 * Collects device state into a string map, and the type given at construction picks the source.
 * Type 0 reads the sticky battery broadcast and any other type reads the active network. Both
 * paths build a fresh map on each call and return it empty rather than null when nothing can be
 * read. Each path runs while holding this instance's monitor.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

import logging.Log2;
import provider.BaseProvider;

public final class DeviceInfoProvider extends BaseProvider {
    public final int type;

    public DeviceInfoProvider(int type) {
        this.type = type;
    }

    /**
     * Puts the network's type name under "connection". For mobile networks (type 0)
     * "connection_type" gets the subtype name; for other types it gets the type name, and "" is
     * used when that name is null. Any throwable, such as a missing network-state permission, is
     * logged, and the map as filled so far is returned.
     */
    private synchronized Map networkData(Context context) {
        String connectionType;
        HashMap map = new HashMap();
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            if (activeNetworkInfo != null) {
                map.put("connection", activeNetworkInfo.getTypeName());
                if (activeNetworkInfo.getType() != 0) {
                    connectionType = activeNetworkInfo.getTypeName() != null ? activeNetworkInfo.getTypeName() : "";
                } else if (activeNetworkInfo.getSubtypeName() != null) {
                    connectionType = activeNetworkInfo.getSubtypeName();
                } else {
                    connectionType = "";
                }
                map.put("connection_type", connectionType);
            }
        } catch (Throwable e) {
            Log2.log(null, "NetworkInfoDataProvider: No permissions for access to network state");
        }
        return map;
    }

    @Override
    public Map collect(Context context) {
        switch (this.type) {
            case 0:
                synchronized (this) {
                    HashMap map = new HashMap();
                    // A null receiver only fetches the last sticky battery intent and keeps no
                    // registration; a null result means none is available, so an empty map is
                    // returned.
                    Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                    if (batteryIntent == null) {
                        return map;
                    }
                    int level = batteryIntent.getIntExtra("level", -1);
                    int scale = batteryIntent.getIntExtra("scale", -1);
                    int status = batteryIntent.getIntExtra("status", 1);
                    // The percentage is added only for a valid reading: level 45 of scale 50 gives
                    // "90", while a -1 default or a zero scale leaves "bl" out. "bs" is always
                    // added and defaults to 1.
                    if (level >= 0 && scale > 0) {
                        map.put("bl", String.valueOf((level * 100) / scale));
                    }
                    map.put("bs", String.valueOf(status));
                    return map;
                }
            default:
                return networkData(context);
        }
    }
}
