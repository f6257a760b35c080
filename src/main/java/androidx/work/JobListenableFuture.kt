/*
 * Adapts a coroutine Job to the ListenableFuture interface by handing every query, listener
 * registration and cancel call to the internal SettableFuture. The init block hooks the job's
 * completion so that cancellation or failure reaches that future. A normal finish sets nothing, so
 * callers must put the value on underlying themselves, as foregroundInfoCoroutine does.
 */
package androidx.work

import concurrent.ListenableFuture
import coroutines.Job
import futures.Cancellation
import futures.SettableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class JobListenableFuture(job: Job) : ListenableFuture<Any?> {

    val underlying: SettableFuture = SettableFuture()

    init {
        // Mirrors the job's completion into the underlying future.
        job.invokeOnCompletion(object : Function1<Throwable?, Unit?> {
            override fun invoke(cause: Throwable?) {
                when (cause) {
                    // Normal completion leaves the future pending; without a separate set on
                    // underlying, get() would keep waiting.
                    null -> Unit
                    is CancellationException -> {
                        underlying.cancel(true)
                    }

                    else -> {
                        // Any other failure becomes the future's exception, which get() then
                        // throws to its callers.
                        underlying.setException(cause)
                    }
                }
            }
        })
    }

    override fun get(): Any? = underlying.get()

    override fun isCancelled(): Boolean {
        return underlying.value is Cancellation
    }

    override fun get(timeout: Long, unit: TimeUnit): Any? = underlying.get(timeout, unit)

    override fun addListener(runnable: Runnable, executor: Executor): Unit =
        underlying.addListener(runnable, executor)

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean =
        underlying.cancel(mayInterruptIfRunning)

    override fun isDone(): Boolean = underlying.isDone()
}
