/*
 * Three shared (Boolean) -> Unit callbacks, told apart by kind, whose invoke does nothing for any
 * kind or argument.
 */
package app.help

class FlagListener private constructor(private val kind: Int) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        when (kind) {
            0 -> {  }
            1 -> {  }
            2 -> {  }
        }
    }

    companion object {
        val IGNORE_FIRST = FlagListener(0)
        val IGNORE_SECOND = FlagListener(1)
        val IGNORE_THIRD = FlagListener(2)
    }
}
