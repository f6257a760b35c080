package app.buffer

import Od.C_2
import Od.j_2
import Od.m_2

val SLASH: m_2 = Y6.c_2.p("/")
val BACKSLASH: m_2 = Y6.c_2.p("\\")
val SLASHES: m_2 = Y6.c_2.p("/\\")
val DOT: m_2 = Y6.c_2.p(".")
val DOT_DOT: m_2 = Y6.c_2.p("..")

// Returns the number of bytes used to represent the volume and root expressions in this path, or
// -1 if this path is not rooted.
fun rootLength(path: C_2): Int {
    when {
        path.b.d() == 0 -> return -1 // Relative root.
        path.b.i(0) == '/'.code.toByte() -> return 1 // Absolute root.
        path.b.i(0) == '\\'.code.toByte() -> {
            // For "\\server\share" the result is 8, the backslash after "server"; "\\server" alone
            // gives its full length.
            if (path.b.d() > 2 && path.b.i(1) == '\\'.code.toByte()) {
                // UNC root: find the next backslash. If there's none this is the last segment.
                val uncRootMinusLastSegmentSlash =
                    path.b.f(BACKSLASH.b, 2)
                return if (uncRootMinusLastSegmentSlash == -1) path.b.d() else uncRootMinusLastSegmentSlash
            }
            return 1 // Absolute root.
        }
        // Needs at least three bytes, so "c:" by itself counts as relative here.
        path.b.d() > 2 && path.b.i(1) == ':'.code.toByte() && path.b.i(2) == '\\'.code.toByte() -> {
            val driveLetter = path.b.i(0).toInt().toChar()
            if (driveLetter in 'a'..'z' || driveLetter in 'A'..'Z') return 3 // Drive letter root (ie. "c:\").
        }
    }
    // Relative root.
    return -1
}

fun resolve(path: C_2, child: C_2, normalize: Boolean): C_2 {
    // A rooted child, or one whose f() is non-null, replaces the base entirely.
    if (rootLength(child) != -1 || child.f() != null) {
        return child
    }

    // The base's separator wins, then the child's, then the default from C_2.c.
    var separator = path.findSeparator() ?: child.findSeparator() ?: C_2.c.separatorOf()
    val buffer = j_2()
    buffer.w(path.b)

    // No separator follows an empty base, so the result is the child alone.
    if (buffer.c > 0) buffer.w(separator)
    buffer.w(child.b)

    return buffer.buildPath(normalize)
}

/**
 * A path containing both kinds reports SLASH.
 */
fun C_2.findSeparator(): m_2? = when {
    m_2.g(b, SLASH) != -1 -> SLASH
    m_2.g(b, BACKSLASH) != -1 -> BACKSLASH
    else -> null
}

/**
 * @param normalize If true, double-dot expressions like `/dir/../subdir` are resolved.
 * Duplicate slashes, single-dot expressions, trailing slashes and root-relative double-dot
 * expressions like `/../dir` are always dropped.
 */
fun j_2.buildPath(normalize: Boolean): C_2 {
    val result = j_2()

    // Consume the leading slashes; the first one decides the separator.
    var separator: m_2? = null
    var leadingSlashCount = 0
    // Mixed leading separators are all consumed; only the first decides the separator.
    while (e(0L, SLASH) || e(0L, BACKSLASH)) {
        val byte = readByte()
        if (separator == null) {
            separator = byte.separatorOf()
        }
        leadingSlashCount++
    }

    // Two or more leading backslashes keep exactly two as a UNC prefix; other leading runs
    // collapse to one.
    val windowsUncPath = leadingSlashCount >= 2 && separator == BACKSLASH
    if (windowsUncPath) {
        result.w(separator!!)
        result.w(separator)
    } else if (leadingSlashCount > 0) {
        result.w(separator!!)
    } else {
        val limit = s(SLASHES)
        if (separator == null) {
            // Without a leading slash, the first slash found in the path decides, else the
            // default.
            separator = if (limit == -1L) C_2.c.separatorOf() else q(limit).separatorOf()
        }
        if (separator == BACKSLASH && c >= 2L && q(1L) == ':'.code.toByte()) {
            val driveLetter = q(0L).toInt().toChar()
            if (driveLetter in 'a'..'z' || driveLetter in 'A'..'Z') {
                // Keep the drive letter root ("c:\" or "c:").
                if (limit == 2L) {
                    result.write(this, 3L)
                } else {
                    result.write(this, 2L)
                }
            }
        }
    }

    // Anything written so far is a root, which turns a leading ".." into a no-op.
    val absolute = result.c > 0L

    val segments = ArrayList<m_2>()
    while (!exhausted()) {
        val limit = s(SLASHES)
        val token = if (limit == -1L) {
            readByteString(c)
        } else {
            val readToken = readByteString(limit)
            // Consume the slash we landed on.
            readByte()
            readToken
        }

        when (token) {
            DOT_DOT -> when {
                absolute && segments.isEmpty() -> Unit // Can't go above the root.
                // ".." removes the previous segment only when normalizing and that segment is not
                // itself ".."; leading ".." in relative paths are kept.
                normalize && (absolute || segments.isNotEmpty() && segments.last() != DOT_DOT) ->
                    // Keep the first segment of a UNC path.
                    if (!(windowsUncPath && segments.size == 1)) segments.removeLast()
                else -> segments.add(token)
            }
            DOT, m_2.f -> Unit
            else -> segments.add(token)
        }
    }

    for (i in 0 until segments.size) {
        if (i > 0) result.w(separator)
        result.w(segments[i])
    }

    // An empty result becomes "."; for example "a/.." with normalize.
    if (result.c == 0L) {
        result.w(DOT)
    }

    return C_2(result.readByteString(result.c))
}

/**
 * Only '/' or '\' are accepted; any other byte throws.
 */
fun Byte.separatorOf() = when (this) {
    '/'.code.toByte() -> SLASH
    '\\'.code.toByte() -> BACKSLASH
    else -> throw IllegalArgumentException("not a directory separator: $this")
}

fun String.separatorOf() = when (this) {
    "/" -> SLASH
    "\\" -> BACKSLASH
    else -> throw IllegalArgumentException("not a directory separator: $this")
}
