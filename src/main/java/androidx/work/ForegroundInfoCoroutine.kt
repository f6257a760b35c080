package androidx.work

// Completes the future with this worker's foreground info.
private suspend fun CoroutineWorker.foregroundInfoCoroutine(future: JobListenableFuture) {
    // If getForegroundInfo throws, the exception escapes here and the future stays unset.
    future.underlying.set(getForegroundInfo())
}
