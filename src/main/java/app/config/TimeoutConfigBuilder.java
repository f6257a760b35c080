/*
 * Fills a TimeoutConfig through setters that take no argument: enable turns the flag on, and the
 * others write timeout 30000 and retry count 10. Each calls copyOnWrite first, so messages already
 * built keep their old values.
 */
package app.config;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class TimeoutConfigBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void enable() {
        copyOnWrite();
        ((TimeoutConfig) this.instance).enabled = true;
    }

    public final void setDefaultTimeout() {
        copyOnWrite();
        ((TimeoutConfig) this.instance).timeout = 30000;
    }

    public final void setDefaultRetryCount() {
        copyOnWrite();
        ((TimeoutConfig) this.instance).retryCount = 10;
    }

    // Only forces a copy of the instance; no field is written.
    public final void touch() {
        copyOnWrite();
        ((TimeoutConfig) this.instance).getClass();
    }

    public TimeoutConfigBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
