/*
 * Holds an optional image plus title and body text colors, all null by default.
 */
package app.push

class InAppStyle(
    val image: String? = null,
    val titleTextColor: String? = null,
    val bodyTextColor: String? = null
)
