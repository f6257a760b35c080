/*
 * Closeable base whose subclasses supply what getBody and getSource return.
 */
package app.io;

import java.io.Closeable;

public abstract class CacheSnapshot implements Closeable {
    public abstract Hd.l getBody();

    public abstract Od.l getSource();
}
