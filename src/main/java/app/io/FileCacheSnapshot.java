/*
 * Cache entry tied to a file path. On its first call, getSource builds a source from the file
 * system and path, keeps it in source, and returns that same object on later calls. close marks
 * the entry closed and hands the opened source, if there is one, and the extra closeable to a
 * helper. After close, getSource throws IllegalStateException, and getBody returns null.
 */
package app.io;

import Od.C_2;
import Od.F_2;

import java.io.Closeable;

public final class FileCacheSnapshot extends CacheSnapshot {
    public final C_2 path;
    public final Od.o_2 fileSystem;
    public final String key;
    public final Closeable closeable;
    /**
     * close sets this and getSource checks it under the same lock, so no source is built after
     * close.
     */
    public boolean closed;
    public F_2 source;

    public FileCacheSnapshot(C_2 path, Od.o_2 fileSystem, String key, Closeable closeable) {
        this.path = path;
        this.fileSystem = fileSystem;
        this.key = key;
        this.closeable = closeable;
    }

    @Override
    public final synchronized void close() {
        this.closed = true;
        F_2 source = this.source;
        if (source != null) {
            N2.g_2.a(source);
        }
        Closeable closeable = this.closeable;
        if (closeable != null) {
            N2.g_2.a(closeable);
        }
    }

    @Override
    public final Hd.l getBody() {
        return null;
    }

    @Override
    public final synchronized Od.l getSource() {
        if (!this.closed) {
            F_2 source = this.source;
            if (source != null) {
                return source;
            }
            F_2 opened = Hd.l.O(this.fileSystem.j(this.path));
            this.source = opened;
            return opened;
        }
        throw new IllegalStateException("closed");
    }
}
