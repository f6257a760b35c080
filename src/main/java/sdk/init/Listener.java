/*
 * Callback interface for reporting completion and delivering an integer result code with a
 * Serializable result.
 */
package sdk.init;

import java.io.Serializable;

public interface Listener {
    void onComplete();

    void onResult(int resultCode, Serializable taskResult);
}
