package app.buffer

import Od.A_2
import Od.G_2
import Od.j_2

val HEX_DIGITS = "0123456789abcdef".toByteArray()

/**
 * newline is the offset of the '\n'. For "ab\r\n" it is 3: the '\r' at 2 is seen, two bytes are
 * read and two skipped.
 */
fun j_2.readUtf8Line(newline: Long): String = when {
    newline > 0 && q((newline - 1)) == '\r'.code.toByte() -> {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = readString((newline - 1), Charsets.UTF_8)
        skip(2L)
        result
    }
    else -> {
        // Read everything until '\n', then skip the '\n'.
        val result = readString(newline, Charsets.UTF_8)
        skip(1L)
        result
    }
}

/**
 * Matches options against the buffer without consuming it. Returns the matched option index, -1 on
 * no match, or -2 when invertReturnOption is set and the bytes ran out.
 */
fun j_2.select(options: A_2, invertReturnOption: Boolean): Int {
    val head = b ?: return if (invertReturnOption) -2 else -1

    var s: G_2? = head
    var data = head.a
    var pos = head.b
    var limit = head.c

    val trie = options.c

    var index = 0

    var resultIndex = -1

    scanBytes@ while (true) {
        // A negative size is a run of that many bytes to match; otherwise it counts single-byte
        // choices, followed by as many next-node values.
        val scanOrSelectChoicesSize = trie[index++]
        val result = trie[index++]
        // The last option reached is kept so a later mismatch can still return it.
        if (result != -1) resultIndex = result

        if (s == null) {
            break
        }

        var selectChoices: Int

        if (scanOrSelectChoicesSize < 0) {
            // A run of bytes that all have to match.
            val scanByteCount = -scanOrSelectChoicesSize
            val end = index + scanByteCount
            while (true) {
                val byte = data[pos++].toInt() and 0xff

                if (byte != trie[index++]) return resultIndex // Fail 'cause we didn't match the scan bytes.

                val scanComplete = index == end
                if (pos == limit) {
                    // Segments are linked in a ring; arriving back at head means the buffer is
                    // exhausted.
                    s = s!!.f!! // Will always be non-null.
                    pos = s.b
                    limit = s.c
                    data = s.a

                    if (s === head) {
                        if (!scanComplete) break@scanBytes // Fail 'cause we're out of bytes.
                        s = null // We are out of bytes at the end of the scan.
                    }
                }
                if (scanComplete) {
                    selectChoices = trie[index]
                    break
                }
            }
        } else {
            // A choice of single bytes, each leading to its own next step.
            val selectByte = data[pos++].toInt() and 0xff
            val possibleChoicesSize = scanOrSelectChoicesSize
            val selectEnd = index + possibleChoicesSize
            while (true) {
                if (index == selectEnd) return resultIndex // Fail 'cause none of our options matched.
                if (selectByte == trie[index]) {
                    selectChoices = trie[index + possibleChoicesSize]
                    if (pos == limit) {
                        s = s.f!! // Will always be non-null.
                        pos = s.b
                        limit = s.c
                        data = s.a
                        if (s === head) {
                            s = null // No more bytes in this buffer.
                        }
                    }
                    break
                }
                index++
            }
        }

        // A non-negative value is a final option index; a negative one is the negated offset of
        // the next node.
        if (selectChoices >= 0) return selectChoices // Found a matching option.
        index = -selectChoices // Found a prefix match. Continue searching.
    }

    if (invertReturnOption) return -2
    return resultIndex
}
