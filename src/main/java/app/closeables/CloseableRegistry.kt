/*
 * Collects AutoCloseable objects in a set guarded by a private monitor. Once the closed flag is
 * set, any object passed to addCloseable is closed straight away instead of being stored.
 */
package app.closeables

class CloseableRegistry {


    @Volatile
    private var isClosed = false
    private val lock = Monitor()

    private val tags: MutableMap<String, AutoCloseable> = mutableMapOf()

    /**
     * Because this is a set, adding the same closeable twice keeps only one entry.
     */
    private val closeables: MutableSet<AutoCloseable> =
        mutableSetOf()

    fun addCloseable(closeable: AutoCloseable) {

        // Once the registry is closed, anything added is closed right away
        if (isClosed) {
            closeQuietly(closeable)
            return
        }

        synchronized(lock) {
            closeables.add(closeable)
        }
    }

    companion object {
        private fun closeQuietly(closeable: AutoCloseable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: Exception) {
                    // Checked exceptions from close reach the caller wrapped in RuntimeException.
                    throw RuntimeException(e)
                }
            }
        }
    }

}
