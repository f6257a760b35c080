/*
 * Forwards reads and close to the source handed to its superclass and adds one of three behaviours
 * chosen by the constructor. Mode 0 keeps the exception from a failed read in payload. Mode 1
 * stores a read's IOException in field d of the body it holds. Mode 2 closes member b of its cache
 * body before the normal close.
 */
package app.io;

import Od.L_2;
import Od.r_2;

import java.io.IOException;

import xf.t_2;

public final class DelegatingSource extends r_2 {
    public final int Switch;
    /**
     * In mode 0 this is null until a read fails and then holds that exception; in modes 1 and 2 it
     * holds the object passed in.
     */
    public Object payload;

    public DelegatingSource(L_2 source) {
        this.Switch = 0;
        super(source);
    }

    public DelegatingSource(L_2 source, zd.c_2 cacheBody) {
        this.Switch = 2;
        super(source);
        this.payload = cacheBody;
    }

    public DelegatingSource(t_2 body, Od.l bufferedSource) {
        this.Switch = 1;
        super(bufferedSource);
        this.payload = body;
    }

    @Override
    public void close() throws IOException {
        switch (this.Switch) {
            case 2:
                ((zd.c_2) this.payload).b.close();
                super.close();
                return;
            default:
                super.close();
                return;
        }
    }

    @Override
    public long read(Od.j_2 sink, long byteCount) throws IOException {
        int variant = this.Switch;
        Object target = this.payload;
        switch (variant) {
            case 0:
                try {
                    return super.read(sink, byteCount);
                } catch (Exception e) {
                    // The exception is still rethrown to the caller, and the stored reference
                    // stays until a later failure replaces it.
                    this.payload = e;
                    throw e;
                }
            case 1:
                try {
                    return super.read(sink, byteCount);
                } catch (IOException e) {
                    ((t_2) target).d = e;
                    throw e;
                }
            default:
                return super.read(sink, byteCount);
        }
    }
}
