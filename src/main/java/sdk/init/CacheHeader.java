/*
 * Holds four numbers that describe a cache file and copies them to and from a file in a fixed
 * 24-byte layout: version, count, createdAt, expiresAt, written big-endian by the data streams.
 * read and write use the same field order, so a header written by write reads back as an equal
 * header. Instances are immutable, and equals and hashCode both use all four fields.
 */
package sdk.init;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class CacheHeader {
    /**
     * The declaration order here differs from the file layout, where version comes first and count
     * second.
     */
    public final int count;
    public final long createdAt;
    public final long expiresAt;
    public final int version;

    public CacheHeader(int version, int count, long createdAt, long expiresAt) {
        this.version = version;
        this.count = count;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
    }

    /**
     * Reads only the first 24 bytes and ignores anything after them; a file shorter than that
     * fails with an EOFException from the data stream, and the stream is closed either way.
     */
    public static CacheHeader read(File file) throws IOException {
        try (DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file))) {
            int version = dataInputStream.readInt();
            int count = dataInputStream.readInt();
            long createdAt = dataInputStream.readLong();
            long expiresAt = dataInputStream.readLong();
            return new CacheHeader(version, count, createdAt, expiresAt);
        }
    }

    public final void write(File file) throws IOException {
        // The result of delete is not checked; if the file remains, FileOutputStream still
        // truncates it, so the new header replaces the old contents rather than being appended.
        file.delete();
        try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file))) {
            dataOutputStream.writeInt(this.version);
            dataOutputStream.writeInt(this.count);
            dataOutputStream.writeLong(this.createdAt);
            dataOutputStream.writeLong(this.expiresAt);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof CacheHeader)) {
            return false;
        }
        CacheHeader cacheHeader = (CacheHeader) obj;
        // All four fields must match, so headers that differ only in expiresAt are not equal.
        return this.count == cacheHeader.count && this.createdAt == cacheHeader.createdAt && this.version == cacheHeader.version && this.expiresAt == cacheHeader.expiresAt;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Integer.valueOf(this.count), Long.valueOf(this.createdAt), Integer.valueOf(this.version), Long.valueOf(this.expiresAt));
    }
}
