/*
 * Supplies parameterless factories that each produce a fresh, mutable ArrayList typed as Any, with
 * six shared instances kept in the companion.
 */
package app.billing2

/**
 * Creates a new empty list on each call.
 */
class ArrayListFactory(private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        // Every kind, including values outside 0 to 4, produces the same empty ArrayList, so kind
        // only tells instances apart.
        when (kind) {
            0 -> return ArrayList<Any>()
            1 -> return ArrayList<Any>()
            2 -> return ArrayList<Any>()
            3 -> return ArrayList<Any>()
            4 -> return ArrayList<Any>()
            else -> return ArrayList<Any>()
        }
    }

    companion object {
        val FIFTH: ArrayListFactory = ArrayListFactory(4)
        val FIRST: ArrayListFactory = ArrayListFactory(0)
        val FOURTH: ArrayListFactory = ArrayListFactory(3)
        val SECOND: ArrayListFactory = ArrayListFactory(1)
        val SIXTH: ArrayListFactory = ArrayListFactory(5)
        val THIRD: ArrayListFactory = ArrayListFactory(2)
    }
}
