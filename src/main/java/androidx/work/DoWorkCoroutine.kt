package androidx.work

// Runs the work and completes the worker's future with its result or failure.
private suspend fun CoroutineWorker.doWorkCoroutine() {
    try {
        future.set(doWork())
    } catch (throwable: Throwable) {
        future.setException(throwable)
    }
}
