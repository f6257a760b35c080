/*
 * Pairs a parsed div with the expression resolver used to evaluate it.
 */
package div.builder

import expressions.ExpressionResolver
import app.json.DivBase

data class DivItemBuilderResult(
    val div: DivBase,
    val expressionResolver: ExpressionResolver
)
