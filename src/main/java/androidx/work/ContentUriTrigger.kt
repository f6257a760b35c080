package androidx.work

import android.net.Uri

/**
 * Represents a constraint on a content URI trigger, allowing you to define the URI as well as
 * whether descendants should be included as well.
 *
 * @param uri The [Uri] of the URI being observed.
 * @param isForDescendants Whether changes to descendants of the given [uri] also count.
 */
class ContentUriTrigger(internal val uri: Uri, internal val isForDescendants: Boolean) {
    /**
     * Identity short-circuits; otherwise the URI and the descendant flag must both match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance never equals a ContentUriTrigger.
        if (javaClass != other?.javaClass) return false

        other as ContentUriTrigger

        if (uri != other.uri) return false
        if (isForDescendants != other.isForDescendants) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        // 1231 and 1237 are the values java.lang.Boolean.hashCode returns for true and false.
        result = 31 * result + if (isForDescendants) 1231 else 1237
        return result
    }
}
