/*
 * Single-method callback that receives a BaseFragment dialog together with a NavDestination.
 */
package app.bundle.args;

public interface ResultListener {
    void onResult(BaseFragment dialog, NavDestination destination);
}
