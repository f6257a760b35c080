package app.buffer

import Od.I_2

/**
 * Returns the index of the segment that holds the byte at [offset],
 * found by a binary search for `offset + 1` in the segment directory.
 */
fun I_2.binarySearchSegment(offset: Int): Int {
    var low = 0
    var high = g.size - 1
    val offset = offset + 1
    while (low <= high) {
        // ushr keeps the midpoint right even if low + high overflows Int.
        val mid = (low + high).ushr(1)
        val value = h[mid]

        if (value < offset) {
            low = mid + 1
        } else if (value > offset) {
            high = mid - 1
        } else {
            return mid
        }
    }
    // Key not found: invert the encoded insertion point.
    return (-(low + 1)).inv()
}
