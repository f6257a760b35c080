/*
 * Single-method callback that reports completion through one boolean flag.
 */
package ads;

public interface BooleanCallback {
    void onComplete(boolean done);
}
