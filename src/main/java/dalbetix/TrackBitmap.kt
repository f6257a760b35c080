package dalbetix

import android.os.SystemClock
import app.dispatch2.Assertions
import app.dispatch2.Util
import extractor.BufferedExtractorInput
import extractor.ChunkIndex
import extractor.ExtractorInput
import extractor.ExtractorOutput
import extractor.SeekMap
import extractor.TrackOutput
import manifest.RangedUri
import seekmap.ForwardingSeekMap
import segment.SegmentIndex
import source.Source

/**
 * What bits and delegate hold depends on the constructor. Type 3 holds a 64-bit word with a child
 * TrackBitmap for higher indices. Type 5 holds a start offset subtracted from a
 * BufferedExtractorInput's positions. A ChunkIndex delegate gets a time offset. Each method casts
 * delegate to the type it needs, so the wrong kind throws ClassCastException.
 */
class TrackBitmap : SegmentIndex, ExtractorInput, ExtractorOutput {

    @JvmField
    val type: Int
    @JvmField
    var bits: Long = 0L
    @JvmField
    var delegate: Any? = null

    constructor(bits: Long, delegate: Any?, type: Int) {
        this.type = type
        this.bits = bits
        this.delegate = delegate
    }

    constructor(delegate: Any?, bits: Long, type: Int) {
        this.type = type
        this.delegate = delegate
        this.bits = bits
    }

    constructor(tag: String?) {
        type = 8
        bits = SystemClock.elapsedRealtime()
        delegate = tag
    }

    constructor(source: Source) {
        type = 1
        delegate = source
        bits = 262144L
    }

    constructor(input: BufferedExtractorInput, startPosition: Long) {
        type = 5
        delegate = input
        // The reader must already be at or past startPosition, so relative positions start
        // non-negative.
        Assertions.checkArgument(input.position >= startPosition)
        bits = startPosition
    }

    constructor(type: Int) {
        this.type = type
        when (type) {
            3 -> bits = 0L
        }
    }

    override fun getFirstSegmentNum(): Long {
        return 0L
    }

    override fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return (delegate as ChunkIndex).length.toLong()
    }

    override fun advancePeekPosition(length2: Int) {
        (delegate as BufferedExtractorInput).advancePeekPosition(length2, false)
    }

    override fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long {
        return (delegate as ChunkIndex).durationsUs[segmentNum.toInt()]
    }

    override fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 0L
    }

    override fun endTracks() {
        (delegate as ExtractorOutput).endTracks()
    }

    override fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return -9223372036854775807L
    }

    override fun getLength(): Long {
        // Positions are relative to startPosition: a delegate position of 1500 with bits 1000
        // reports 500.
        return (delegate as BufferedExtractorInput).length - bits
    }

    override fun getPeekPosition(): Long {
        return (delegate as BufferedExtractorInput).getPeekPosition() - bits
    }

    override fun getPosition(): Long {
        return (delegate as BufferedExtractorInput).position - bits
    }

    override fun getTimeUs(segmentNum: Long): Long {
        // Times are shifted back by bits, and getSegmentNum adds bits to undo this.
        return (delegate as ChunkIndex).timesUs[segmentNum.toInt()] - bits
    }

    override fun getSegmentUrl(segmentNum: Long): RangedUri {
        val index = segmentNum.toInt()
        val chunkIndex = delegate as ChunkIndex
        return RangedUri(null, chunkIndex.offsets[index], chunkIndex.sizes[index].toLong())
    }

    override fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long {
        val targetTimeUs = timeUs + bits
        // Picks the last segment whose start time does not exceed the target, counting an exact
        // match.
        return Util.binarySearchFloor((delegate as ChunkIndex).timesUs, targetTimeUs, true).toLong()
    }

    override fun seekMap(seekMap: SeekMap) {
        val wrapped = ForwardingSeekMap(this, seekMap, seekMap)
        (delegate as ExtractorOutput).seekMap(wrapped)
    }

    override fun peekFully(buffer: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (delegate as BufferedExtractorInput).peekFully(buffer, offset, length, allowEndOfInput)
    }

    override fun getSegmentCount(periodDurationUs: Long): Long {
        return (delegate as ChunkIndex).length.toLong()
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return (delegate as BufferedExtractorInput).read(buffer, offset, length)
    }

    override fun readFully(buffer: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (delegate as BufferedExtractorInput).readFully(buffer, offset, length, allowEndOfInput)
    }

    override fun resetPeekPosition() {
        (delegate as BufferedExtractorInput).peekBufferPosition = 0
    }

    override fun skipFully(length2: Int) {
        (delegate as BufferedExtractorInput).skipFully(length2)
    }

    override fun toString(): String {
        return when (type) {
            3 -> {
                // A null delegate means no child. Higher words print first, joined by "xx", with
                // leading zeros dropped; bits 5 alone gives "101".
                if ((delegate as TrackBitmap?) == null) {
                    java.lang.Long.toBinaryString(bits)
                } else (delegate as TrackBitmap).toString() + "xx" + java.lang.Long.toBinaryString(bits)
            }
            else -> super.toString()
        }
    }

    override fun track(id: Int, trackType: Int): TrackOutput {
        return (delegate as ExtractorOutput).track(id, trackType)
    }

    override fun isExplicit(): Boolean = true

    override fun peekFully(buffer: ByteArray, offset: Int, length: Int) {
        (delegate as BufferedExtractorInput).peekFully(buffer, offset, length, false)
    }

    override fun readFully(buffer: ByteArray, offset: Int, length: Int) {
        (delegate as BufferedExtractorInput).readFully(buffer, offset, length, false)
    }

    /**
     * Ensures the child bitmap exists.
     */
    fun ensureChild() {
        // Bits 64 and up live in a chain of type-3 children, 64 per level, created on demand.
        if ((delegate as TrackBitmap?) == null) {
            delegate = TrackBitmap(3)
        }
    }

    /** Returns the number of set bits before `bit` (exclusive).  */
    fun countSetBitsBefore(bit: Int): Int {
        val child = delegate as TrackBitmap?
        if (child == null) {
            // This needs its own branch because shl uses only the low six bits of the shift, so 1L
            // shl 64 would be 1.
            if (bit >= 64) {
                return java.lang.Long.bitCount(bits)
            }
            // For example, bits 0b1011 before bit 2 keeps 0b11, giving 2.
            return java.lang.Long.bitCount(bits and ((1L shl bit) - 1L))
        }
        if (bit < 64) {
            return java.lang.Long.bitCount(bits and ((1L shl bit) - 1L))
        }
        val count = child.countSetBitsBefore(bit - 64)
        return java.lang.Long.bitCount(bits) + count
    }

    /**
     * Returns whether the bit with the given index is set in the recursive
     * representation.
     *
     * @param bit The index of the bit to check. Lower values represent less significant bits.
     * @return Whether the bit with the given index is set.
     */
    fun isSet(bit: Int): Boolean {
        if (bit >= 64) {
            // Reading an index of 64 or more creates child levels as a side effect.
            ensureChild()
            return (delegate as TrackBitmap).isSet(bit - 64)
        }
        return (bits and (1L shl bit)) != 0L
    }

    /** Clears all the bits.  */
    fun clearAll() {
        bits = 0L
        val child = delegate as TrackBitmap?
        if (child != null) {
            child.clearAll()
        }
    }

    /**
     * Removes a bit from the recursive representation.
     *
     * @param bit The index of the bit to remove. Lower values represent less significant bits.
     * @return Whether the bit was set.
     */
    fun removeBit(bit: Int): Boolean {
        if (bit >= 64) {
            ensureChild()
            return (delegate as TrackBitmap).removeBit(bit - 64)
        }
        val mask = 1L shl bit
        val current = bits
        val wasSet = (current and mask) != 0L

        // Remove the bit.
        val higherValues = current and mask.inv()
        bits = higherValues
        // For example, bits 0b1101 with bit 2 removed becomes 0b101. The upper part never has bit
        // 0 set, so the rotation only frees bit 63.
        val lowerMask = mask - 1L

        // Shift the bits above it down by one.
        bits = (higherValues and lowerMask) or java.lang.Long.rotateRight(lowerMask.inv() and higherValues, 1)
        val child = delegate as TrackBitmap?
        if (child != null) {
            // Move the child's first bit into the highest bit.
            if (child.isSet(0)) {
                // Moving the child's bit 0 into bit 63 and removing it from the child shifts every
                // level by the same one position.
                setBit(63)
            }
            (delegate as TrackBitmap).removeBit(0)
        }
        return wasSet
    }

    /**
     * Inserts a bit into the recursive representation.
     *
     * @param bit The index to the bit to insert. Lower values represent less significant bits.
     * @param value The bit value to insert.
     */
    fun insertBit(bit: Int, value: Boolean) {
        if (bit >= 64) {
            ensureChild()
            (delegate as TrackBitmap).insertBit(bit - 64, value)
        } else {
            val current = bits

            // Extract the highest order bit and make space for it.
            val highestOrderBit = (Long.MIN_VALUE and current) != 0L
            val mask = (1L shl bit) - 1L
            // For example, bits 0b101 with insertBit(1, true) becomes 0b1001, then 0b1011 once the
            // value is set.
            bits = ((current and mask.inv()) shl 1) or (current and mask)

            // Set the new bit value.
            if (value) setBit(bit) else clearBit(bit)

            // Pass the extracted highest order bit down to the child bitmap.
            if (highestOrderBit || (delegate as TrackBitmap?) != null) {
                // A child is created only to receive a set carry bit. An existing child is always
                // shifted so the levels stay aligned.
                ensureChild()
                (delegate as TrackBitmap).insertBit(0, highestOrderBit)
            }
        }
    }

    /**
     * Sets the bit with the given index in the recursive representation.
     *
     * @param bit The index of the bit to set. Lower values represent less significant bits.
     */
    fun setBit(bit: Int) {
        if (bit >= 64) {
            ensureChild()
            (delegate as TrackBitmap).setBit(bit - 64)
        } else {
            bits = bits or (1L shl bit)
        }
    }

    /**
     * Clears the bit with the given index in the recursive representation.
     *
     * @param bit The index of the bit to clear. Lower values represent less significant bits.
     */
    fun clearBit(bit: Int) {
        if (bit >= 64) {
            // Without a child there is nothing to clear.
            val child = delegate as TrackBitmap?
            if (child != null) {
                child.clearBit(bit - 64)
            }
        } else {
            bits = bits and (1L shl bit).inv()
        }
    }

    /**
     * Keeps the first recorded exception and throws it, with later ones added as suppressed,
     * once 100 ms have passed since it was first recorded.
     */
    fun recordError(exception: Exception?) {
        val now = SystemClock.elapsedRealtime()
        // The first exception opens a 100 ms window whose deadline is stored in bits. Exceptions
        // passed before the deadline are not kept.
        if ((delegate as Exception?) == null) {
            delegate = exception
            bits = 100L + now
        }
        // At the deadline, the stored exception is thrown with the current one attached as
        // suppressed if different. Delegate is cleared so the next call opens a new window.
        if (now >= bits) {
            val pending = delegate as Exception?
            if (pending !== exception) {
                pending!!.addSuppressed(exception)
            }
            val temp = delegate as Exception?
            delegate = null
            throw temp!!
        }
    }
}
