/*
 * Returns the first TextEnum whose text matches the argument ignoring case, or null.
 */
package app.enums

object EnumLookup {
    fun fromString(text: String?): TextEnum? {
        return TextEnum.values().find { it.text.equals(text, ignoreCase = true) }
    }
}
