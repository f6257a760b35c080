/*
 * Runs submitted Runnables one at a time, in submission order, on a backing executor. execute adds
 * a wrapped command to a FIFO queue, and it starts a task only when none is active. scheduleNext
 * then polls the next task into active and hands it to the delegate. The constructor used sets
 * mode, and mode picks both the wrapper type and the dispatch path. Each wrapper is built with a
 * reference to this executor.
 */
package app.db.support

import ads.DispatchRunnable
import runnables.RunnableWrapper
import tasks.ActionWrapper
import threads.BackgroundExecutor
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * Executes Runnables in serial on the given executor.
 */
class SerialExecutor : Executor {
    // Runnable currently scheduled or running.
    var active: Runnable? = null

    /**
     * The mode is 0 for a plain Executor, 1 for a BackgroundExecutor and 2 for an ExecutorService.
     * Kotlin picks the constructor by the argument's static type at the call site.
     */
    val mode: Int
    /**
     * The lock guards tasks and active on the mode 0 and mode 1 paths, and on every enqueue.
     */
    val lock: Any
    val tasks: ArrayDeque<Runnable>
    val delegate: Executor

    /**
     * @param executor The backing [Executor] where tasks are run.
     */
    constructor(executor: Executor) {
        this.mode = 0
        this.delegate = executor
        this.tasks = ArrayDeque()
        this.lock = Any()
    }

    constructor(executor: ExecutorService) {
        this.mode = 2
        this.delegate = executor
        this.tasks = ArrayDeque()
        this.lock = Any()
    }

    constructor(executor: BackgroundExecutor) {
        mode = 1
        lock = Any()
        tasks = ArrayDeque()
        this.delegate = executor
    }

    /**
     * Mode 0 enqueue: the command is wrapped in an ActionWrapper, and a task is started only if
     * the executor is idle.
     */
    private fun enqueueWrapped(command: Runnable) {
        synchronized(lock) {
            tasks.offer(
                ActionWrapper(11, command, this)
            )
            // While a task is active, a new command just waits in the queue, which keeps execution
            // serial.
            if (active == null) {
                scheduleNext()
            }
        }
    }

    /**
     * Mode 1 enqueue: the runnable is wrapped in a DispatchRunnable.
     */
    private fun enqueueRaw(runnable: Runnable) {
        synchronized(lock) {
            tasks.add(
                DispatchRunnable(5, this, runnable)
            )
            if (active == null) {
                scheduleNext()
            }
        }
    }

    /**
     * Mode 1 dispatch. It polls under the lock, and a null poll from an empty queue leaves active
     * null, which marks the executor idle.
     */
    private fun runNext() {
        synchronized(lock) {
            active = tasks.poll()
            if (active != null) {
                (delegate as BackgroundExecutor).execute(active)
            }
        }
    }

    /**
     * Reports only queued tasks; the active task does not count.
     */
    fun hasPending(): Boolean {
        synchronized(lock) { return !tasks.isEmpty() }
    }

    fun scheduleNext() {
        when (mode) {
            0 -> synchronized(lock) {
                active = tasks.poll()
                if (active != null) {
                    delegate
                        .execute(active)
                }
            }

            1 -> runNext()
            else -> {
                // Mode 2 polls and dispatches without taking the lock here.
                active = tasks.poll()
                if (active != null) {
                    (delegate as ExecutorService)
                        .execute(active)
                }
            }
        }
    }

    /**
     * Execute command when requested by serial execution order.
     */
    override fun execute(command: Runnable) {
        when (mode) {
            0 -> enqueueWrapped(command)
            1 -> enqueueRaw(command)
            else -> synchronized(lock) {
                // Mode 2 enqueue: the command is wrapped in a RunnableWrapper.
                tasks.add(RunnableWrapper(21, this, command))
                if (active == null) {
                    scheduleNext()
                }
            }
        }
    }
}
