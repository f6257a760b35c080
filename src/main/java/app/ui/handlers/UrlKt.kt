/*
 * Holds two shared empty callbacks that return Unit as soon as they are invoked.
 */
package app.ui.handlers

/** The settings screen's callbacks for the image format and rate-us sheets: nothing is left to do once they close. */
object UrlKt {
    val imageFormatCallback: () -> Unit = {}
    val rateUsCallback: () -> Unit = {}
}
