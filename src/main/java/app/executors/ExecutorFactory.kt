/*
 * Turns executors looked up in a scope into coroutine dispatchers. e maps index 1, 2 and 3 to the
 * Executor keyed by V6.a_2, V6.c_2 and V6.b_2, and any other index to V6.d_2. So defaultExecutor
 * (0) and uiExecutor (4) resolve the same key.
 */
package app.executors

import W6.n_2
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

class ExecutorFactory(val index: Int) : W6.d_2 {
    override fun e(scope: U2.e_2): Any = when (index) {
        1 -> scope.c(n_2(V6.a_2::class.java, Executor::class.java)).asCoroutineDispatcher()
        2 -> scope.c(n_2(V6.c_2::class.java, Executor::class.java)).asCoroutineDispatcher()
        3 -> scope.c(n_2(V6.b_2::class.java, Executor::class.java)).asCoroutineDispatcher()
        else -> scope.c(n_2(V6.d_2::class.java, Executor::class.java)).asCoroutineDispatcher()
    }

    companion object {
        val defaultExecutor = ExecutorFactory(0)
        val backgroundExecutor = ExecutorFactory(1)
        val blockingExecutor = ExecutorFactory(2)
        val lightweightExecutor = ExecutorFactory(3)
        val uiExecutor = ExecutorFactory(4)
    }
}
