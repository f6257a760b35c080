/*
 * Accepts a Boolean callback value and discards it.
 */
package ui.onboarding

object BooleanNoopLambda : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
