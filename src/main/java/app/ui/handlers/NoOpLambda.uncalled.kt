/*
 * A zero-argument function whose result depends on caseIndex: case 9 yields an AvatarStyleAdapter
 * and every other case returns Unit.
 */
package app.ui.handlers

import app.listeners.AvatarClickListener
import app.ui.AvatarStyleAdapter
import kotlin.jvm.internal.Lambda

/**
 * The avatar-adapter case (9) of app.ui.handlers.NoOpLambda, moved here unchanged: nothing in this
 * version builds it, and its AvatarClickListener is a name no file holds (this version's
 * AvatarStyleAdapter takes no listener). This file stays out of the build.
 */
class NoOpLambda(arity: Int, val caseIndex: Int) : Lambda<Any>(arity), Function0<Any> {
    /**
     * arity is only passed to the Lambda base class and does not change what invoke returns.
     */
    override fun invoke(): Any = when (caseIndex) {
        // Builds a new adapter on every call, so callers get a fresh instance each time.
        9 -> AvatarStyleAdapter(AvatarClickListener(2))
        else -> Unit
    }
}
