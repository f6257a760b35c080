package androidx.work

/**
 * [Constraints] are the restrictions that must be met before a [WorkRequest]
 * can run.
 *
 * @param requiredNetworkType The [NetworkType] of network required for
 * the [WorkRequest] to run.
 * @param requiresCharging Whether the device must be charging.
 * @param requiresDeviceIdle Whether the device must be idle.
 * @param requiresBatteryNotLow Whether the device's available battery must not be low.
 * @param requiresStorageNotLow Whether the device's available storage must not be low.
 * @param contentTriggerUpdateDelayMillis Delay in milliseconds applied before
 * a content trigger causes a work to run.
 * @param contentTriggerMaxDelayMillis Maximum content trigger delay in milliseconds for a work.
 * @param contentUriTriggers Content URIs that will trigger a [ListenableWorker] run.
 */
class Constraints(
    val requiredNetworkType: NetworkType,
    val requiresCharging: Boolean,
    val requiresDeviceIdle: Boolean,
    val requiresBatteryNotLow: Boolean,
    val requiresStorageNotLow: Boolean,
    val contentTriggerUpdateDelayMillis: Long,
    val contentTriggerMaxDelayMillis: Long,
    val contentUriTriggers: Set<ContentUriTrigger>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Exact class check, so subclasses never compare equal to a Constraints.
        if (other == null || Constraints::class.java != other.javaClass) {
            return false
        }
        // Inside with, bare names read the other instance and this@Constraints reads the receiver.
        with(other as Constraints) {
            if (this@Constraints.requiresCharging != requiresCharging) return false
            if (this@Constraints.requiresDeviceIdle != requiresDeviceIdle) return false
            if (this@Constraints.requiresBatteryNotLow != requiresBatteryNotLow) return false
            if (this@Constraints.requiresStorageNotLow != requiresStorageNotLow) return false
            if (this@Constraints.contentTriggerUpdateDelayMillis != contentTriggerUpdateDelayMillis) return false
            if (this@Constraints.contentTriggerMaxDelayMillis != contentTriggerMaxDelayMillis) return false
            if (this@Constraints.requiredNetworkType != requiredNetworkType) return false
            // Set equality ignores order, so the same triggers in any order compare equal.
            if (this@Constraints.contentUriTriggers != contentUriTriggers) return false
        }
        return true
    }

    /**
     * Hashes exactly the fields compared in equals, keeping equal instances on equal hashes.
     */
    override fun hashCode(): Int {
        var result = requiredNetworkType.hashCode()
        // Booleans add 1 or 0 here, unlike ContentUriTrigger's 1231 and 1237.
        result = 31 * result + if (requiresCharging) 1 else 0
        result = 31 * result + if (requiresDeviceIdle) 1 else 0
        result = 31 * result + if (requiresBatteryNotLow) 1 else 0
        result = 31 * result + if (requiresStorageNotLow) 1 else 0
        // Folds the 64-bit value into 32 bits the way java.lang.Long.hashCode does. For -1,
        // 0xFFFFFFFFFFFFFFFF xor 0x00000000FFFFFFFF gives 0xFFFFFFFF00000000, whose low 32 bits
        // are 0.
        result =
            31 * result + (contentTriggerUpdateDelayMillis xor (contentTriggerUpdateDelayMillis ushr 32)).toInt()
        result =
            31 * result + (contentTriggerMaxDelayMillis xor (contentTriggerMaxDelayMillis ushr 32)).toInt()
        // Set hash sums element hashes, so trigger order does not change the result.
        result = 31 * result + contentUriTriggers.hashCode()
        return result
    }

    companion object {
        /**
         * A [Constraints] object that has no constraints
         */
        @JvmField
        val NONE: Constraints = Constraints(
            NetworkType.NOT_REQUIRED,
            false,
            false,
            false,
            false,
            -1,
            -1,
            emptySet()
        )
    }
}
