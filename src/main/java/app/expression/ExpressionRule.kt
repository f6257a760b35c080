/*
 * Holds a rule's content, either a Regex or a FileProvider, with type set to 1 or 0 to match.
 * negated copies includeRelated.
 */
package app.expression

import app.imagetoimage.actions.FileProvider
import java.io.Serializable

class ExpressionRule(includeRelated: Boolean) {

    constructor (regex: Regex, includeRelated: Boolean) : this(includeRelated) {
        this.type = 1
        content = regex
    }
    constructor (includeRelated: Boolean, calculateExpression: FileProvider) : this(includeRelated) {
        type = 0
        content = calculateExpression
    }

    // 0 when built from an expression, 1 when built from a regex.
    var type: Int = 0
    val negated = includeRelated
    var content: Serializable? = null

}
