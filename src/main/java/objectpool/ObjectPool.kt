package objectpool

/**
 * The **ObjectPool class** is a fixed-capacity pool of objects.
 */
class ObjectPool {

    /**
     * Slots 0 until size hold pooled objects. Every slot from size up is null.
     */
    @JvmField
    val pool: Array<Any?>
    @JvmField
    var size = 0

    /**
     * Creates a new ObjectPool with a maximum capacity of [maxSize] elements.
     *
     * @throws IllegalArgumentException Thrown if the pool's maxSize is &lt;= 0.
     */
    constructor(maxSize: Int) {
        require(maxSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxSize)
    }

    /**
     * Creates a new ObjectPool with a maximum capacity of 256 elements.
     */
    constructor() {
        pool = arrayOfNulls(256)
    }

    /**
     * Removes the last element from the pool and returns it.
     * If the pool is empty, null is returned.
     */
    fun acquire(): Any? {
        // Last in, first out: the most recently added object comes back first.
        return if (size > 0) {
            val index = size - 1
            val element = pool[index]
            // Clearing the slot stops the pool from holding a reference it has handed out.
            pool[index] = null
            size--
            element
        } else {
            null
        }
    }

    /**
     * Adds an element to the end of the pool if the pool is not full.
     */
    fun release(instance: AdvanceSettingsClickHandler?) {
        // When the pool is full, the instance is dropped silently.
        if (size < pool.size) {
            pool[size] = instance
            size++
        }
    }

    /**
     * Adds an element to the end of the pool if the pool is
     * not full and the element is not a duplicate.
     *
     * @throws IllegalStateException Thrown if the element is a duplicate.
     */
    fun addUnique(instance: Any): Boolean {
        var isDuplicate = false
        var i = 0
        while (i < size) {
            // Uses identity comparison, so equal but distinct objects may both be pooled.
            if (pool[i] === instance) {
                isDuplicate = true
                break
            }
            i++
        }
        // The duplicate check runs first, so a duplicate throws even when the pool is full. A full
        // pool otherwise returns false.
        check(!isDuplicate) { "Already in the pool!" }
        return if (size < pool.size) {
            pool[size] = instance
            size++
            true
        } else {
            false
        }
    }
}
