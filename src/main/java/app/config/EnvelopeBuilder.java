/*
 * Fills an EnvelopeMessage field by field. Each setter calls copyOnWrite first, so a message
 * already built from this builder keeps its values. It then rejects a null argument through
 * getClass and stores the reference.
 */
package app.config;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EnvelopeBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public EnvelopeBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    /**
     * An unset field is null, so the shared default instance is returned in its place and callers
     * never get null.
     */
    public final EventValue getEventValue() {
        EventValue eventValue = ((EnvelopeMessage) this.instance).eventValue;
        return eventValue == null ? EventValue.DEFAULT_INSTANCE : eventValue;
    }

    public final void setEventValue(EventValue eventValue) {
        copyOnWrite();
        EnvelopeMessage message = (EnvelopeMessage) this.instance;
        message.getClass();
        eventValue.getClass();
        message.eventValue = eventValue;
    }

    public final void setSessionPayload(SessionPayload sessionPayload) {
        copyOnWrite();
        EnvelopeMessage message = (EnvelopeMessage) this.instance;
        message.getClass();
        sessionPayload.getClass();
        message.sessionPayload = sessionPayload;
    }
}
