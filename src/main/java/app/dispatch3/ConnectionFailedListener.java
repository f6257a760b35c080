/*
 * Receives Google Play services connection failures and passes the ConnectionResult straight to
 * the static P5.a, keeping no state of its own.
 */
package app.dispatch3;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.P5;

public final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        P5.a((ConnectionResult) connectionResult);
    }
}
