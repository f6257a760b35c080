/*
 * Wraps a source and checks that exactly expectedLength bytes pass through it. read keeps a
 * running count in bytesRead. In strict mode each read is capped at the bytes still expected, and
 * -1 is returned once none remain. The wrapper throws IOException when the source ends early or
 * delivers too much.
 */
package app.buffer

import Od.L_2
import Od.j_2
import Od.r_2
import java.io.IOException

class FixedLengthSource(delegate: L_2, val expectedLength: Long, val strict: Boolean) :
    r_2(delegate) {
    var bytesRead = 0L

    override fun read(sink: j_2, byteCount: Long): Long {
        val byteCount = when {
            bytesRead > expectedLength -> 0L
            strict -> {
                val expectedRemaining = expectedLength - bytesRead
                if (expectedRemaining == 0L) return -1
                minOf(byteCount, expectedRemaining)
            }
            else -> byteCount
        }
        val read = super.read(sink, byteCount)
        if (read != -1L) bytesRead += read

        // Fail when the source ended early or delivered more than expected.
        if (bytesRead < expectedLength && read == -1L || bytesRead > expectedLength) {
            // Example: with expectedLength 10 and bytesRead 12 after a read, the sink is shrunk by
            // its last 2 bytes before the exception is thrown.
            if (read > 0L && bytesRead > expectedLength) {
                // Drop the bytes past the expected length from the sink.
                val remove = sink.c - (bytesRead - expectedLength)
                val removedBuffer = j_2()
                removedBuffer.z(sink)
                sink.write(removedBuffer, remove)
                removedBuffer.m()
            }
            throw IOException("expected $expectedLength bytes but got $bytesRead")
        }
        return read
    }

}
