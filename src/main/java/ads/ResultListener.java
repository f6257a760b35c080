/*
 * Callback that receives an ad slot result together with an error object.
 */
package ads;

public interface ResultListener {
    void onResult(AdSlotBase banner, AdError2 error);
}
