/*
 * Provides zero-argument callbacks that differ only by caseIndex. Each is built once in the
 * companion object for indexes 0 to 27 and shared by every caller. Calling the one for index 11 or
 * 20 clears InterstitialAdHelper.isAdShowing, and the rest have no effect. Since an instance holds
 * no state beyond its index, the same object can be handed out repeatedly.
 */
package app.ui.handlers

import app.ads.InterstitialAdHelper
import kotlin.jvm.internal.Lambda

/**
 * One shared instance per caseIndex; invoke only does work for 11 and 20, and every other index
 * returns Unit. Its avatar-adapter case (9), written against a click listener no file holds, stands
 * in NoOpLambda.uncalled.kt, out of the build.
 */
class NoOpLambda(arity: Int, val caseIndex: Int) : Lambda<Any>(arity), Function0<Any> {
    /**
     * Every field passes arity 0, which matches the Function0 it implements; the second argument
     * equals the field's number.
     */
    companion object {
        @JvmField val instance0 = NoOpLambda(0, 0)
        @JvmField val instance1 = NoOpLambda(0, 1)
        @JvmField val instance2 = NoOpLambda(0, 2)
        @JvmField val instance3 = NoOpLambda(0, 3)
        @JvmField val instance4 = NoOpLambda(0, 4)
        @JvmField val instance5 = NoOpLambda(0, 5)
        @JvmField val instance6 = NoOpLambda(0, 6)
        @JvmField val instance7 = NoOpLambda(0, 7)
        @JvmField val instance8 = NoOpLambda(0, 8)
        @JvmField val instance9 = NoOpLambda(0, 9)
        @JvmField val instance10 = NoOpLambda(0, 10)
        @JvmField val instance11 = NoOpLambda(0, 11)
        @JvmField val instance12 = NoOpLambda(0, 12)
        @JvmField val instance13 = NoOpLambda(0, 13)
        @JvmField val instance14 = NoOpLambda(0, 14)
        @JvmField val instance15 = NoOpLambda(0, 15)
        @JvmField val instance16 = NoOpLambda(0, 16)
        @JvmField val instance17 = NoOpLambda(0, 17)
        @JvmField val instance18 = NoOpLambda(0, 18)
        @JvmField val instance19 = NoOpLambda(0, 19)
        @JvmField val instance20 = NoOpLambda(0, 20)
        @JvmField val instance21 = NoOpLambda(0, 21)
        @JvmField val instance22 = NoOpLambda(0, 22)
        @JvmField val instance23 = NoOpLambda(0, 23)
        @JvmField val instance24 = NoOpLambda(0, 24)
        @JvmField val instance25 = NoOpLambda(0, 25)
        @JvmField val instance26 = NoOpLambda(0, 26)
        @JvmField val instance27 = NoOpLambda(0, 27)
    }
    /**
     * An instance built directly with an index outside 0 to 27 also falls to the else branch and
     * returns Unit.
     */
    override fun invoke(): Any = when (caseIndex) {
        11 -> { InterstitialAdHelper.isAdShowing = false; Unit }
        20 -> { InterstitialAdHelper.isAdShowing = false; Unit }
        else -> Unit
    }
}
