/*
 * A single callback through which a screen hears that its storage permission was granted.
 */
package callbacks

/** A screen that asked for the storage permission and is told when it is granted. */
interface PermissionCallback {
    fun onPermissionGranted()
}
