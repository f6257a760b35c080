/*
 * Exposes one no-argument hook; each implementer decides what resuming its flow does.
 */
package app.imagetoimage.actions

/** Callback of a screen that goes on once a rewarded ad has been watched. */
interface ReadyCallback {
    fun onReady()
}
