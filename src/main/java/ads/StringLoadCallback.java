/*
 * Writes a loaded string, or null on failure, into a TextResource. It counts down the latch in
 * both cases, so a thread waiting on it is released whatever the outcome.
 */
package ads;

import resources.TextResource;

import java.util.concurrent.CountDownLatch;

public final class StringLoadCallback implements LoadCallback {
    public final TextResource target;
    public final CountDownLatch latch;

    public StringLoadCallback(TextResource target, CountDownLatch latch) {
        this.target = target;
        this.latch = latch;
    }

    @Override
    public final void onLoadFailed() {
        this.target.content = null;
        this.latch.countDown();
    }

    @Override
    public final void onLoaded(Object s) {
        this.target.content = (String) s;
        this.latch.countDown();
    }
}
