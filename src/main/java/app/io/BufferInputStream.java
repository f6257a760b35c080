/*
 * Presents either an InputStream or a ByteBuffer through the InputStream API, with each override
 * switching on the mode fixed by the constructor. In stream mode, reads, skips and close go to the
 * wrapped stream, and mark and reset fall back to InputStream's defaults. In that mode available()
 * reports a stored count instead of asking the stream. In buffer mode, reads and skips advance the
 * buffer's position, and mark and reset save and restore that position so a region can be read
 * again.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class BufferInputStream extends InputStream {
    /**
     * 0 wraps an InputStream and 1 a ByteBuffer; the constructor sets it once.
     */
    public final int Switch;
    /**
     * In stream mode this is what available() returns: 1073741824 (2^30) until a read hits end of
     * stream, then 0. In buffer mode it is the marked position, or -1 while no mark is set.
     */
    public int lower;
    public final Object source;

    public BufferInputStream(InputStream inputStream) {
        this.Switch = 0;
        this.source = inputStream;
        this.lower = 1073741824;
    }

    public BufferInputStream(ByteBuffer byteBuffer) {
        this.Switch = 1;
        this.lower = -1;
        this.source = byteBuffer;
    }

    /**
     * readLimit is ignored, so the mark stays valid however many bytes are read afterwards.
     */
    private final synchronized void markPosition(int readLimit) {
        this.lower = ((ByteBuffer) this.source).position();
    }

    /**
     * The mark is kept after resetting, so repeated resets return to the same position.
     */
    private final synchronized void resetToMark() throws IOException {
        int i = this.lower;
        if (i != -1) {
            ((Buffer) ((ByteBuffer) this.source)).position(i);
        } else {
            throw new IOException("Cannot reset to unset mark position");
        }
    }

    @Override
    public final int available() {
        switch (this.Switch) {
            case 0:
                return this.lower;
            default:
                return ((ByteBuffer) this.source).remaining();
        }
    }

    @Override
    public void close() throws IOException {
        switch (this.Switch) {
            case 0:
                ((InputStream) this.source).close();
                return;
            default:
                // InputStream.close does nothing, so in buffer mode reads keep working after
                // close.
                super.close();
                return;
        }
    }

    @Override
    public void mark(int i) {
        switch (this.Switch) {
            case 1:
                markPosition(i);
                return;
            default:
                super.mark(i);
                return;
        }
    }

    @Override
    public boolean markSupported() {
        switch (this.Switch) {
            case 1:
                return true;
            default:
                return super.markSupported();
        }
    }

    @Override
    public final int read() throws IOException {
        switch (this.Switch) {
            case 0:
                int read = ((InputStream) this.source).read();
                if (read == -1) {
                    this.lower = 0;
                }
                return read;
            default:
                ByteBuffer byteBuffer = (ByteBuffer) this.source;
                if (!byteBuffer.hasRemaining()) {
                    return -1;
                }
                // Masking with 255 maps byte -1 to 255, which keeps -1 free to signal end of
                // stream.
                return byteBuffer.get() & 255;
        }
    }

    @Override
    public void reset() throws IOException {
        switch (this.Switch) {
            case 1:
                resetToMark();
                return;
            default:
                // InputStream.reset throws IOException, so stream mode cannot rewind.
                super.reset();
                return;
        }
    }

    @Override
    public final long skip(long count) throws IOException {
        switch (this.Switch) {
            case 0:
                return ((InputStream) this.source).skip(count);
            default:
                ByteBuffer byteBuffer = (ByteBuffer) this.source;
                if (!byteBuffer.hasRemaining()) {
                    // An empty buffer gives -1 rather than 0.
                    return -1;
                }
                // For example, position 10 with 5 remaining and a count of 8 skips 5 and ends at
                // position 15.
                long min = Math.min(count, (long) byteBuffer.remaining());
                ((Buffer) byteBuffer).position((int) (((long) byteBuffer.position()) + min));
                return min;
        }
    }

    @Override
    public final int read(byte[] bArr, int offset, int length) throws IOException {
        switch (this.Switch) {
            case 0:
                int read = ((InputStream) this.source).read(bArr, offset, length);
                if (read == -1) {
                    this.lower = 0;
                }
                return read;
            default:
                ByteBuffer byteBuffer = (ByteBuffer) this.source;
                if (!byteBuffer.hasRemaining()) {
                    return -1;
                }
                // With 3 bytes left and a length of 10, it copies and returns 3.
                int min = Math.min(length, byteBuffer.remaining());
                byteBuffer.get(bArr, offset, min);
                return min;
        }
    }

    @Override
    public int read(byte[] bArr) throws IOException {
        switch (this.Switch) {
            case 0:
                int read = ((InputStream) this.source).read(bArr);
                if (read == -1) {
                    this.lower = 0;
                }
                return read;
            default:
                // InputStream.read(byte[]) calls read(bArr, 0, bArr.length), which reaches the
                // buffer branch above.
                return super.read(bArr);
        }
    }
}
