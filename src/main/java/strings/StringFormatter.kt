/*
 * Joins two or three strings in argument order by plain concatenation, with nothing between them.
 */
package strings

/**
 * String joins of the paywall texts.
 */
object StringFormatter {
    @JvmStatic
    fun joinParts(first: String, second: String, third: String): String = first + second + third

    @JvmStatic
    fun joinTwo(first: String, second: String): String = first + second
}
