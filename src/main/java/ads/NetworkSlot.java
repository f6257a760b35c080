/*
 * One mediated network entry: its network name, placement id and token, plus the response received
 * for it, its trackers, extra parameters, a timeout that starts at 10000 ms and a weight that
 * starts at 0.
 */
package ads;

import java.util.HashMap;

import tracking.TrackerCollection;

public final class NetworkSlot {
    public String adUnitId;

    public final String networkName;

    public final String placementId;
    public AdSlotBase response;
    public final String token;
    public final TrackerCollection trackers = new TrackerCollection();
    public final HashMap extras = new HashMap();
    public int timeoutMs = 10000;
    public float weight = 0.0f;

    public NetworkSlot(String networkName, String placementId, String token) {
        this.networkName = networkName;
        this.placementId = placementId;
        this.token = token;
    }
}
