/*
 * Makes a coroutine scope closeable: calling close cancels the context's Job, if it has one, and
 * with it the Job's child coroutines.
 */
package app.closeables

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class CloseableScope(override val coroutineContext: CoroutineContext) : AutoCloseable,
    CoroutineScope {

    override fun close() {
        coroutineContext.cancel(null)
    }
}
